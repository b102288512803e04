package timetable.school;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import timetable.util.Loc;

final class SpecResTableMouseListener extends MouseAdapter {

	private final SchoolTimetable schoolTimetable;

	public void mouseClicked(final MouseEvent evt) {
		// Two or more clicks open the editor. The selected row indexes getAllSpecRes() directly,
		// so the table must list them in that order.
		if(evt.getClickCount()>=2) {
			try {
				new EditResourceDlg(
						null,
						Loc.get("timetable.school.editresourcedlg.title.updateresource"),
						schoolTimetable.config,
						schoolTimetable.problem.getAllSpecRes().get(
								schoolTimetable.specResTable.getSelectedRow()
						)
				).show();
				schoolTimetable.specResTable.updateUI();
			} catch(final Exception e) {
				schoolTimetable.dispError(e);
			}
		}
	}

	SpecResTableMouseListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}

}
