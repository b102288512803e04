/*
 * Schedules the activity selected in the popup's invoking table with a freshly built solver, then
 * refreshes the schedule views. The solver gets a human value selection wrapping a single-activity
 * evaluation, plus worst-first variable selection, and both are set before schedule is called.
 */
package timetable.school;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import timetable.data.Activity;
import timetable.school.gui.DNDDataTable;
import timetable.school.gui.NotScheduledActivityTableModel;
import timetable.school.solver.strategy.price.SchoolSingleActivityEvaluation;
import timetable.solver.Solver;
import timetable.solver.strategy.value.HumanValueSelection;
import timetable.solver.strategy.variable.WorstFirstVariableSelection;

final class HumanSolveActivityListener implements ActionListener {
	
	private final SchoolTimetable schoolTimetable;

	public void actionPerformed(final ActionEvent e) {
	           try {
		        	   // A new solver is built on each click, on the window's config and problem,
		        	   // rather than reusing the window's solver field.
		        	   final Solver s = new Solver(schoolTimetable.config, schoolTimetable.problem);
		   			s.setValueSelection(
		   					new HumanValueSelection(
		   							schoolTimetable.config,
		   							new SchoolSingleActivityEvaluation(schoolTimetable.config)
		   						)
		   					);
		   			s.setVariableSelection(new WorstFirstVariableSelection(schoolTimetable.config));
	        	   // Same lookup as the edit action: the popup invoker cast to DNDDataTable, its
	        	   // model to NotScheduledActivityTableModel, and the selected row used as the
	        	   // list index.
	        	   final Activity a = 
	        		   ((NotScheduledActivityTableModel)
	        			(
	        				(DNDDataTable)	schoolTimetable.activitiesMenu.getInvoker()
	        			).getModel()
	        		   ).getActivities().get(
	        				   ((DNDDataTable)
	        						   schoolTimetable.activitiesMenu.getInvoker()
	        			   ).getSelectedRow()
	        			   );
	        	   s.schedule(a);
	        	   schoolTimetable.updateScheduleTables();
	           } catch(final Exception ex) {
	        	   // Exceptions from the lookup, the scheduling or the refresh are shown through
	        	   // dispError.
	        	   schoolTimetable.dispError(ex);
	           }
	   }

	HumanSolveActivityListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}
	

}
