/*
 * Hands each action event to the window's save-timetable handler, keeping nothing but the window
 * reference from its constructor.
 */
package timetable.school;

import java.awt.event.ActionListener;

final class SaveTimetableListener implements ActionListener {

	private final SchoolTimetable schoolTimetable;

	public void actionPerformed(final java.awt.event.ActionEvent evt) {
		schoolTimetable.saveTimetableMenuItemActionPerformed(evt);
	}

	SaveTimetableListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}

    
}
