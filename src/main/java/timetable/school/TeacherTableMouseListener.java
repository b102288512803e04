package timetable.school;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import timetable.util.Loc;

final class TeacherTableMouseListener extends MouseAdapter {

	private final SchoolTimetable schoolTimetable;

	public void mouseClicked(final MouseEvent evt) {
		// Two or more clicks open the editor. The selected row indexes getAllTeachers() directly,
		// so the table must list teachers in that order.
		if(evt.getClickCount()>=2) {
			try {
				new EditResourceDlg(
						null,
						Loc.get("timetable.school.editresourcedlg.title.updateteacher"),
						schoolTimetable.config,
						schoolTimetable.problem.getAllTeachers().get(
								schoolTimetable.teachersTable.getSelectedRow()
						)
				).show();
				schoolTimetable.teachersTable.updateUI();
			} catch(final Exception e) {
				schoolTimetable.dispError(e);
			}
		}
	}

	TeacherTableMouseListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}

}
