/*
 * Passes each action event straight to the window's edit-class-group handler; its only state is
 * the window reference set at construction.
 */
package timetable.school;

import java.awt.event.ActionListener;

final class EditClassGroupListener implements ActionListener {

	private final SchoolTimetable schoolTimetable;

	public void actionPerformed(final java.awt.event.ActionEvent evt) {
		schoolTimetable.editClassGroupButtonActionPerformed(evt);
	}

	EditClassGroupListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}

	

	
}
