package timetable.school.gui;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import timetable.data.Activity;
import timetable.data.Resource;
import timetable.data.ResourceGroup;
import timetable.school.data.SchoolProblem;
import timetable.util.TimetableException;

/**
 * Schedule of one resource: a table with one row. A click on a cell selects the activity in it.
 */
public class OneResourceSchedulePanel extends JPanel {

	/** activity of the last clicked cell, null for a free one */
	public Activity selectedActivity = null;

	public DNDDataTable table;

	public ScheduleTableModel model;

	public OneResourceSchedulePanel(SchoolProblem problem) throws TimetableException {
		model = new ScheduleTableModel(problem);
		model.setResources(new ResourceGroup());
		table = new DNDDataTable(model);
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				selectedActivity = model.getActivityAt(table.rowAtPoint(e.getPoint()), table.columnAtPoint(e.getPoint()));
			}
		});
		setLayout(new BorderLayout());
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	/**
	 * Shows no resource of the new or loaded problem.
	 */
	public void setProblem(SchoolProblem problem) {
		model.setProblem(problem);
		setResourceGroup(new ResourceGroup());
	}

	/**
	 * Shows the schedule of the resource; null shows no row.
	 */
	public void setResource(Resource resource) throws TimetableException {
		setResourceGroup(resource == null ? new ResourceGroup() : new ResourceGroup(resource));
	}

	private void setResourceGroup(ResourceGroup resources) {
		selectedActivity = null;
		model.setResources(resources);
	}
}
