/*
 * Switches the all-resources schedule to the resource group chosen in the combo, then repaints
 * that table.
 */
package timetable.school;

import java.awt.event.ActionListener;

final class ResourceComboListener implements ActionListener {
	
	private final SchoolTimetable schoolTimetable;

	public void actionPerformed(final java.awt.event.ActionEvent evt) {
		// The combo's selected index is used directly as an index into problem.resources, so the
		// combo entries must stay in the same order as that array.
		schoolTimetable.allResourcesScheduleModel.setResources(schoolTimetable.problem.resources[schoolTimetable.resourceCombo.getSelectedIndex()]);
		schoolTimetable.allResourcesScheduleTable.updateUI();
	}

	ResourceComboListener(final SchoolTimetable schoolTimetable) {
		this.schoolTimetable = schoolTimetable;
	}

	

}
