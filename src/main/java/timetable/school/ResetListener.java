/*
 * Routes a reset menu action to the window's handler; the event passes through untouched and no
 * other state is kept.
 */
package timetable.school;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetListener implements ActionListener {

	private final SchoolTimetable schoolTimetable;

	public void actionPerformed(final ActionEvent evt) {
		schoolTimetable.resetMenuItemActionPerformed(evt);
	}

	ResetListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}

}
