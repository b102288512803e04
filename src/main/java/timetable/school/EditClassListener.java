/*
 * Hands each action event to the window's edit-class handler, keeping nothing but the window
 * reference given to the constructor.
 */
package timetable.school;

import java.awt.event.ActionListener;

final class EditClassListener implements ActionListener {

	private final SchoolTimetable schoolTimetable;

	public void actionPerformed(final java.awt.event.ActionEvent evt) {
		schoolTimetable.editClassButtonActionPerformed(evt);
	}

	EditClassListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}

}
