/*
 * Opens the shared activities popup over the one-resource not-scheduled table at the click point.
 * That table then becomes the popup's invoker, so the popup actions act on its selected row.
 */
package timetable.school;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class OneResNotScheduledPopupListener extends MouseAdapter {
    
	private final SchoolTimetable schoolTimetable;

	public void mouseClicked(final MouseEvent e) {
                   // Only clicks with the button-3 modifier bit set open the menu; other clicks do
                   // nothing here.
                   if((e.getModifiers() & InputEvent.BUTTON3_MASK)>0) {
                           schoolTimetable.activitiesMenu.
                           show(
                                           schoolTimetable.oneResNotScheduledActivitiesTable,
                                           e.getX(), e.getY()
                                        );
                   }
           }

	OneResNotScheduledPopupListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}
	
	

}
