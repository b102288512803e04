/*
 * Opens an edit dialog for the activity selected in whichever table opened the shared activities
 * popup, then refreshes the activity views. The activity is found by casting the popup's invoker
 * to DNDDataTable, its model to NotScheduledActivityTableModel, and indexing that model's activity
 * list with the table's selected row.
 */
package timetable.school;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import timetable.school.gui.DNDDataTable;
import timetable.school.gui.NotScheduledActivityTableModel;
import timetable.util.Loc;

final class EditActivityListener implements ActionListener {
	
	private final SchoolTimetable schoolTimetable;

	public void actionPerformed(final ActionEvent e) {
	           try {
			           new EditActivityDlg(
					   		null,
					   		Loc.get("timetable.school.editactivitydlg.title.updatelecture"),
					   		schoolTimetable.config,
					   		((NotScheduledActivityTableModel)
		        				(
		        					(DNDDataTable)
					   				schoolTimetable.activitiesMenu.getInvoker()
		        				).getModel()
		        			).getActivities().get(
		        					((DNDDataTable)
		        						schoolTimetable.activitiesMenu.getInvoker()
		        					).getSelectedRow()
		        				),
		        			schoolTimetable.problem
	        			).show();
	        	   // The refresh runs after show() returns. Both not-scheduled models are told
	        	   // their lists changed before their tables repaint.
	        	   schoolTimetable.activitiesTable.updateUI();
	        	   schoolTimetable.notScheduledActivityTableModel.forceActivitiesChanged();
	        	   schoolTimetable.notScheduledActivitiesTable.updateUI();
        		   schoolTimetable.oneResNotScheduledActivityTableModel.forceActivitiesChanged();
        		   schoolTimetable.oneResNotScheduledActivitiesTable.updateUI();
	           } catch(final Exception ex) {
	        	   // Any exception from the lookup, the casts, the dialog or the refresh is
	        	   // reported here instead of escaping the event handler.
	        	   schoolTimetable.dispError(ex);
	           }
	   }

	EditActivityListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}
	
	

}
