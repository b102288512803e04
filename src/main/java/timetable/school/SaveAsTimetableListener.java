/*
 * Passes each action event straight to the window's save-as handler; its only state is the window
 * reference set at construction.
 */
package timetable.school;

import java.awt.event.ActionListener;

final class SaveAsTimetableListener implements ActionListener {

	private final SchoolTimetable schoolTimetable;

	public void actionPerformed(final java.awt.event.ActionEvent evt) {
		schoolTimetable.saveAsTimetableMenuItemActionPerformed(evt);
	}

	SaveAsTimetableListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}

}
