/*
 * Reacts only to the window-closing notification, passing it to the window's exit handler; other
 * window events use WindowAdapter's empty defaults.
 */
package timetable.school;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ExitListener extends WindowAdapter {

	private final SchoolTimetable schoolTimetable;

	public void windowClosing(final WindowEvent evt) {
		schoolTimetable.exitForm(evt);
	}

	ExitListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}

}
