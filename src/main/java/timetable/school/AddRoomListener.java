/*
 * Hands each action event to the window's add-room handler; it holds only the window reference
 * passed to its constructor.
 */
package timetable.school;

import java.awt.event.ActionListener;

final class AddRoomListener implements ActionListener {
	
	private final SchoolTimetable schoolTimetable;
	
	public void actionPerformed(final java.awt.event.ActionEvent evt) {
		schoolTimetable.addRoomButtonActionPerformed(evt);
	}
	
	AddRoomListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}
	
}
