/*
 * Opens the shared activities popup over the not-scheduled table at the click point. That table
 * then becomes the popup's invoker, which the edit, solve and remove actions read back.
 */
package timetable.school;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class NotScheduledPopupListener extends MouseAdapter {
    
	private final SchoolTimetable schoolTimetable;

	public void mouseClicked(final MouseEvent e) {
                   // Only clicks with the button-3 modifier bit set open the menu; other clicks do
                   // nothing here.
                   if((e.getModifiers() & InputEvent.BUTTON3_MASK)>0) {
                           schoolTimetable.activitiesMenu.
                           show(
                        		   schoolTimetable.notScheduledActivitiesTable,
                                           e.getX(), e.getY()
                                        );
                   }
           }

	NotScheduledPopupListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}
	
	

}
