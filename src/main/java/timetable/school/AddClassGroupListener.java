/*
 * Passes each action event straight to the window's add-class-group handler; its only state is the
 * window reference fixed at construction.
 */
package timetable.school;

import java.awt.event.ActionListener;

final class AddClassGroupListener implements ActionListener {

	private final SchoolTimetable schoolTimetable;

	public void actionPerformed(final java.awt.event.ActionEvent evt) {
		schoolTimetable.addClassGroupButtonActionPerformed(evt);
	}

	AddClassGroupListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}

	
}
