/*
 * On each drop, asks the window to refresh its schedule tables and shows any exception through
 * dispError. Drag notifications are accepted but do nothing.
 */
package timetable.school;

import timetable.gui.DNDEvent;
import timetable.gui.DNDListener;

final class TimetableDropListener implements DNDListener {
	
	private final SchoolTimetable schoolTimetable;

	public void drop(final DNDEvent e) {
		try {
			schoolTimetable.updateScheduleTables();
		} catch (final Exception ex) {
			schoolTimetable.dispError(ex);
		}
	}

	public void drag(final DNDEvent e) {}

	TimetableDropListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}

}
