/*
 * Refreshes the schedule tables after each drop and reports any failure through dispError. Drag
 * notifications are ignored.
 */
package timetable.school;

import timetable.gui.DNDEvent;
import timetable.gui.DNDListener;

final class ScheduleDropListener implements DNDListener {
	
	private final SchoolTimetable schoolTimetable;

	public void drop(final DNDEvent e) {
		   try {
			   schoolTimetable.updateScheduleTables();
		   } catch (final Exception ex) {
			   schoolTimetable.dispError(ex);
		   }
	}

	public void drag(final DNDEvent e) {}

	ScheduleDropListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}

}
