/*
 * Routes a close-menu action to the window's close handler; the event passes through untouched and
 * the listener keeps no other state.
 */
package timetable.school;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseTimetableListener implements ActionListener {

	private final SchoolTimetable schoolTimetable;

	public void actionPerformed(final ActionEvent evt) {
		schoolTimetable.closeMenuItemActionPerformed(evt);
	}

	CloseTimetableListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}

}
