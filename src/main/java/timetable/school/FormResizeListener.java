/*
 * Reacts only to resize notifications, passing them to the window's resize handler; move, show and
 * hide events use ComponentAdapter's empty defaults.
 */
package timetable.school;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class FormResizeListener extends ComponentAdapter {

	private final SchoolTimetable schoolTimetable;

	public void componentResized(final ComponentEvent evt) {
		schoolTimetable.formComponentResized(evt);
	}

	FormResizeListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}

}
