/*
 * Shows in the one-resource panel the resource whose row is selected in the all-resources table,
 * then repaints the panel.
 */
package timetable.school;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import timetable.util.TimetableException;

final class ResourceSelectionListener implements ListSelectionListener {
	
	private final SchoolTimetable schoolTimetable;

	public void valueChanged(final ListSelectionEvent e) {
	   try {
		   // The selected row goes to the table model's getResource. A TimetableException from
		   // that call or from setResource is shown through dispError; other exceptions are not
		   // caught here.
		   schoolTimetable.oneResourceSchedulePanel.setResource(
				   schoolTimetable.allResourcesTableModel.getResource(
		   			schoolTimetable.allResourcesTable.getSelectedRow()
		   			)
   			);
		   schoolTimetable.oneResourceSchedulePanel.updateUI();
		   
	   } catch (final TimetableException err) {
		   schoolTimetable.dispError(err);
	   }
	}

	ResourceSelectionListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}

	
}
