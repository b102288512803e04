/*
 * Removes the activity in the all-resources schedule cell where its popup was opened, using the
 * row and column stored on the model, then refreshes the schedule tables.
 */
package timetable.school;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import timetable.data.Activity;

final class RemoveScheduledActivityListener implements ActionListener {
	
	private final SchoolTimetable schoolTimetable;

	public void actionPerformed(final ActionEvent e) {
	           try {
	        	   final Activity a = schoolTimetable.allResourcesScheduleModel.getActivityAt(
	        		schoolTimetable.allResourcesScheduleModel.menuRow,
	        		schoolTimetable.allResourcesScheduleModel.menuColumn
	        		);
	        	   a.remove(a);
	        	   // The refresh follows the removal so the tables redraw after the change. Any
	        	   // exception from either step is reported through dispError.
	        	   schoolTimetable.updateScheduleTables();
	           } catch(final Exception ex) {
	        	   schoolTimetable.dispError(ex);
	           }
	   }

	RemoveScheduledActivityListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}

	
}
