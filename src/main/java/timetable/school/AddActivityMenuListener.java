/*
 * Sends a menu action to the same add-activity handler the button listener calls, so the menu item
 * and the button behave identically.
 */
package timetable.school;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddActivityMenuListener implements ActionListener {
	
	private final SchoolTimetable schoolTimetable;

	public void actionPerformed(final ActionEvent e) {
		schoolTimetable.addActivityButtonActionPerformed(e);
	}

	AddActivityMenuListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}
}
