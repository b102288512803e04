/*
 * Deletes the activity selected in the popup's invoking table, but only after two checks: it
 * refuses while the activity has dependences, and it asks the user to confirm. On confirmation the
 * activity leaves the problem's activity collection. The activity table is then repainted, and
 * each not-scheduled model is told its list changed before its table repaints.
 */
package timetable.school;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import timetable.data.Activity;
import timetable.school.gui.DNDDataTable;
import timetable.school.gui.NotScheduledActivityTableModel;
import timetable.util.Loc;
import timetable.util.MessageDlg;

final class RemoveActivityListener implements ActionListener {
	
	private final SchoolTimetable schoolTimetable;

	public void actionPerformed(final ActionEvent e) {
	           try {
		        	   final Activity a = 
		        		   ((NotScheduledActivityTableModel)
		        			(
							    (DNDDataTable)
								schoolTimetable.activitiesMenu.getInvoker()
		        			).getModel()
		        		   ).getActivities().get(
		        				   ((DNDDataTable)
		        						   schoolTimetable.activitiesMenu.getInvoker()
		        			   ).getSelectedRow()
		        			   );
		        	   
		        	   // A positive dependence count blocks removal outright. An OK-only message
		        	   // is shown and the method returns before any confirmation is asked.
		        	   if(schoolTimetable.problem.dependences.countDependences(a)>0) {
		        		   new MessageDlg(
		        				null,
		        				Loc.get("timetable.school.message.activity.cannotremove"),
		        				Loc.get("timetable.school.message.activity.cannotremove.dependence"),
		        				MessageDlg.OK
		        		).show();
		        		return;
		        	   }
		        	   
		        	   // The question is localized with the activity's name filled in; any answer
		        	   // other than yes leaves the problem unchanged.
		        	   if(
		        			a != null
		        			&&
		        			schoolTimetable.question(
		        				Loc.get(
		        						"timetable.school.message.question.deleteactivity",
		        				    	a.name
		        				)
		        			   )
		        	   ) {
		        		   
		        		   
		        		   // Removal comes before the refresh calls so that they run against the
		        		   // reduced collection.
		        		   schoolTimetable.problem.activities.remove(a);
		        		   schoolTimetable.activitiesTable.updateUI();
		        		   schoolTimetable.oneResNotScheduledActivityTableModel.forceActivitiesChanged();
		        		   schoolTimetable.oneResNotScheduledActivitiesTable.updateUI();
		        		   schoolTimetable.notScheduledActivityTableModel.forceActivitiesChanged();
		        		   schoolTimetable.notScheduledActivitiesTable.updateUI();
		        		
		        		}
	           	} catch(final Exception ex) {
	        	   // Exceptions from the lookup, the dialogs, the removal or the refresh are shown
	        	   // through dispError.
	        	   schoolTimetable.dispError(ex);
	           }
	   }

	RemoveActivityListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}
	

}
