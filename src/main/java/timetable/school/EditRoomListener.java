/*
 * Hands each action event to the window's edit-room handler; it holds only the window reference
 * passed to its constructor.
 */
package timetable.school;

import java.awt.event.ActionListener;

final class EditRoomListener implements ActionListener {
	
	private final SchoolTimetable schoolTimetable;

	public void actionPerformed(final java.awt.event.ActionEvent evt) {
		schoolTimetable.editRoomButtonActionPerformed(evt);
	}

	EditRoomListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}

	
}
