/*
 * Routes a new-timetable menu action to the window's handler; the event passes through untouched
 * and the listener keeps no other state.
 */
package timetable.school;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewTimetableListener implements ActionListener {

	private final SchoolTimetable schoolTimetable;

	public void actionPerformed(final ActionEvent evt) {
		schoolTimetable.newTimetableMenuItemActionPerformed(evt);
	}

	NewTimetableListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}

}
