package timetable.school.gui;

import javax.swing.table.AbstractTableModel;

import timetable.data.Activity;
import timetable.data.Resource;
import timetable.data.ResourceGroup;
import timetable.school.data.SchoolProblem;
import timetable.school.solver.strategy.price.SchoolSingleActivityEvaluation;
import timetable.solver.Solver;
import timetable.solver.strategy.Tabu;
import timetable.solver.strategy.value.MinValueSelection;
import timetable.solver.strategy.variable.WorstFirstVariableSelection;
import timetable.util.Config;
import timetable.util.ExtendTableModel;
import timetable.util.Loc;
import timetable.util.TimetableException;

/**
 * Table displaying the schedule of a resource group: a row for each resource, column 0 its short
 * cut and column c (c &gt;= 1) its slot c-1, numbered from 1 as Problem.print numbers them. A cell
 * shows the short cut of the activity in that slot, "XXXX" where the resource forbids the slot.
 */
public class ScheduleTableModel extends AbstractTableModel implements ExtendTableModel {

	/** cell of the last right click, set by the window's mouse listener */
	public int menuRow = -1, menuColumn = -1;

	SchoolProblem problem = null;

	/** displayed resources, one a row */
	ResourceGroup resources = null;

	int nrSlots = 0;

	/**
	 * Creates new table showing the classes of the given problem.
	 */
	public ScheduleTableModel(SchoolProblem problem) throws TimetableException {
		init(problem);
	}

	private void init(SchoolProblem problem) throws TimetableException {
		this.problem = problem;
		nrSlots = problem.config.getInt(Config.NR_SLOTS);
		resources = problem.resources[SchoolProblem.CLASSES];
	}

	/**
	 * Shows the classes of a new or loaded problem.
	 */
	public void setProblem(SchoolProblem problem) {
		try {
			init(problem);
		} catch (TimetableException e) {
			System.err.println("Error: " + e);
			e.printStackTrace();
		}
		fireTableStructureChanged();
	}

	public void setResources(ResourceGroup resources) {
		this.resources = resources;
		fireTableDataChanged();
	}

	/**
	 * @return resource of the row, null outside the rows
	 */
	public Resource getResource(int row) {
		return resources.get(row);
	}

	/**
	 * @return activity in the cell, null for column 0, a free slot or outside the rows
	 */
	public Activity getActivityAt(int row, int column) {
		if (column < 1 || getResource(row) == null) return null;
		return getResource(row).getActivityAt(column - 1);
	}

	/**
	 * Schedules the activity at the slot of the column, using the resource of the row where the
	 * activity may choose among several (a room). Nothing changes when it cannot be placed there.
	 * @return true if the activity was scheduled
	 */
	public boolean schedule(Activity activity, int row, int column) throws TimetableException {
		if (activity == null || column < 1) return false;
		Solver solver = new Solver(problem.config, problem);
		solver.setValueSelection(
			new MinValueSelection(
				problem.config,
				new Tabu(problem.config),
				new SchoolSingleActivityEvaluation(problem.config)
			)
		);
		solver.setVariableSelection(new WorstFirstVariableSelection(problem.config));
		return solver.schedule(activity, column - 1, getResource(row));
	}

	public int getColumnCount() {
		return nrSlots + 1;
	}

	public String getColumnName(int column) {
		if (column == 0) return Loc.get("timetable.school.model.shortcut");
		return String.valueOf(column);
	}

	public int getRowCount() {
		return resources.size();
	}

	public Object getValueAt(int row, int column) {
		if (column == 0) return getResource(row).shortCut;
		Activity a = getActivityAt(row, column);
		if (a != null) return a.shortCut;
		if (getResource(row).getPreference().isHARD(column - 1)) return "XXXX";
		return "";
	}

	public int getColumnWidth(int column) {
		return column == 0 ? 60 : 40;
	}
}
