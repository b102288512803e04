/*
 * Forwards each tab change event to the window's main-tab handler, keeping nothing but the window
 * reference given to the constructor.
 */
package timetable.school;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class MainTabChangeListener implements ChangeListener {

	private final SchoolTimetable schoolTimetable;

	public void stateChanged(final ChangeEvent evt) {
		schoolTimetable.mainTabStateChanged(evt);
	}

	MainTabChangeListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}

}
