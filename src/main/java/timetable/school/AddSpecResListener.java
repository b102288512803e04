/*
 * Keeps the SchoolTimetable given at construction and hands each action event, unchanged, to that
 * object's addSpecResButtonActionPerformed.
 */
package timetable.school;

import java.awt.event.ActionListener;

/**
 * Forwards the add-special-resource button click to addSpecResButtonActionPerformed.
 */
final class AddSpecResListener implements ActionListener {
	
	private final SchoolTimetable schoolTimetable;
	
	public void actionPerformed(final java.awt.event.ActionEvent evt) {
		schoolTimetable.addSpecResButtonActionPerformed(evt);
	}
	
	AddSpecResListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}
	
}
