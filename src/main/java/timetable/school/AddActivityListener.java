/*
 * Relays each action event unchanged to the window object given at construction, so the window's
 * own handler does all the work and holds all the state.
 */
package timetable.school;

import java.awt.event.ActionListener;

/**
 * Forwards an add-activity button click to SchoolTimetable.addActivityButtonActionPerformed.
 */
final class AddActivityListener implements ActionListener {
	
	/**
	 * Window whose add-activity handler receives every event.
	 */
	private final SchoolTimetable schoolTimetable;

	public void actionPerformed(final java.awt.event.ActionEvent evt) {
		schoolTimetable.addActivityButtonActionPerformed(evt);
	}

	AddActivityListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}

}
