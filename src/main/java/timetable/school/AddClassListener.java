/*
 * Hands each action event to the window's add-class handler, keeping nothing but the final window
 * reference set by the constructor.
 */
package timetable.school;

import java.awt.event.ActionListener;

final class AddClassListener implements ActionListener {

	private final SchoolTimetable schoolTimetable;

	public void actionPerformed(final java.awt.event.ActionEvent evt) {
		schoolTimetable.addClassButtonActionPerformed(evt);
	}

	AddClassListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}

	
}
