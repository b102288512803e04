/*
 * On a double click, opens a resource edit dialog for the teacher at the selected row of
 * problem.getAllTeachers(). Only an OK return sets that collection's changed flag. The table is
 * repainted whatever the dialog returns, and exceptions go to dispError.
 */
package timetable.school;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import timetable.util.Loc;

final class TeacherTableMouseListener extends MouseAdapter {

	private final SchoolTimetable schoolTimetable;

	public void mouseClicked(final MouseEvent evt) {
		// A click count of at least two is required, so single clicks do nothing here.
		if(evt.getClickCount()>=2) {
			try {
				final EditResourceDlg dlg=new EditResourceDlg(
						null,
						Loc.get("timetable.school.editresourcedlg.title.updateteacher"),
						schoolTimetable.config,
						schoolTimetable.problem.getAllTeachers().get(
								schoolTimetable.teachersTable.getSelectedRow()
						)
				);
				dlg.show();
				// OK marks the group changed, as the window's Edit button does.
				if(dlg.getReturnStatus()==EditResourceDlg.RET_OK) {
					schoolTimetable.problem.getAllTeachers().changed=true;
				}
				// The repaint also runs after a cancel, since it sits outside the return-status
				// check.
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
