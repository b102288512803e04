/*
 * Removes the activity currently selected in the one-resource schedule panel, then refreshes the
 * schedule tables; errors go to dispError.
 */
package timetable.school;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import timetable.data.Activity;

final class RemoveOneResActivityListener implements ActionListener {
	
	private final SchoolTimetable schoolTimetable;

	public void actionPerformed(final ActionEvent e) {
	           try {
	        	   final Activity a = schoolTimetable.oneResourceSchedulePanel.selectedActivity;
	        	   // With nothing selected the removal is skipped, but the tables are still
	        	   // refreshed.
	        	   if(a != null) {
	        		   a.remove(a);
	        	   }
	        	   schoolTimetable.updateScheduleTables();
	           } catch(final Exception ex) {
	        	   schoolTimetable.dispError(ex);
	           }
	   }

	RemoveOneResActivityListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}
	

}
