/*
 * Toggles background solving from one button, with the window's solving flag choosing the branch.
 * Starting selects the first sub-tab of the third main tab, saves the problem state, builds a
 * solver with tabu-guided minimum value selection and worst-first variable selection, and starts a
 * solver thread and an update thread. Stopping halts both threads, restores the button and status,
 * and offers to return to the saved state before refreshing the tables.
 */
package timetable.school;

import java.awt.event.ActionListener;

import timetable.school.solver.strategy.price.SchoolSingleActivityEvaluation;
import timetable.solver.Solver;
import timetable.solver.strategy.Tabu;
import timetable.solver.strategy.value.MinValueSelection;
import timetable.solver.strategy.variable.WorstFirstVariableSelection;
import timetable.util.Loc;
import timetable.util.MessageDlg;

final class SolveButtonListener implements ActionListener {
	
	private final SchoolTimetable schoolTimetable;

	public void actionPerformed(final java.awt.event.ActionEvent evt) {
		try {
			
			// Start branch. saveState runs before any solving begins, and the stop branch may
			// later call restoreLastState.
			if(schoolTimetable.solving==false) {
				
				schoolTimetable.mainTab.getModel().setSelectedIndex(2);
				schoolTimetable.timetableTab.getModel().setSelectedIndex(0);
				schoolTimetable.solveButton.setText(Loc.get("timetable.school.button.stop"));
				schoolTimetable.setStatus(Loc.get("timetable.school.state.solving"));
				schoolTimetable.problem.saveState();
				
				// Each start builds a new solver and new threads. The solver is stored on the
				// window before either thread starts.
				schoolTimetable.solver = new Solver(schoolTimetable.config, schoolTimetable.problem);
				schoolTimetable.solver.setValueSelection(
					new MinValueSelection(
						schoolTimetable.config,
						new Tabu(schoolTimetable.config),
						new SchoolSingleActivityEvaluation(schoolTimetable.config)
					)
				);
				schoolTimetable.solver.setVariableSelection(new WorstFirstVariableSelection(schoolTimetable.config));
				schoolTimetable.solverThread = new SchoolTimetable.SolverThread(schoolTimetable);
				schoolTimetable.updateThread = new SchoolTimetable.UpdateThread(schoolTimetable);
				
				schoolTimetable.solverThread.start();
				schoolTimetable.updateThread.start();
				
				// The flag is set only after both threads have started. If anything before it
				// throws, the flag stays false and the next click takes the start branch again.
				schoolTimetable.solving = true;
			} else {
				// Stop branch: the flag is cleared first, then both threads are stopped.
				schoolTimetable.solving = false;
				
				schoolTimetable.solverThread.stop();
				schoolTimetable.updateThread.stop();
				
				schoolTimetable.setStatus(Loc.get("timetable.school.state.stopped"));
				schoolTimetable.solveButton.setText(Loc.get("timetable.school.button.solve"));
				
				final MessageDlg md = new MessageDlg(
						null,
						Loc.get("timetable.school.message.question.title"),
						Loc.get("timetable.school.question.returnToPrevSched"),
						MessageDlg.YESNO
				);
				md.show();
				// Only a YES answer calls restoreLastState; any other answer leaves the problem as
				// the solver left it.
				if(md.getReturnStatus()==MessageDlg.YES) {
					schoolTimetable.problem.restoreLastState();
				}
				// Both not-scheduled models are told their lists changed, and the three tables are
				// repainted whichever answer was given.
				schoolTimetable.oneResNotScheduledActivityTableModel.forceActivitiesChanged();
				schoolTimetable.oneResNotScheduledActivitiesTable.updateUI();
				schoolTimetable.notScheduledActivityTableModel.forceActivitiesChanged();
				schoolTimetable.allResourcesScheduleTable.updateUI();
				schoolTimetable.notScheduledActivitiesTable.updateUI();
			}
		}	catch(final Exception e) {
			schoolTimetable.dispError(e);
		}
	}

	SolveButtonListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}

}
