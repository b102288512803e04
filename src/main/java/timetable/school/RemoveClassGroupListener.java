/*
 * Passes each action event straight to the window's remove-class-group handler; its only state is
 * the window reference set at construction.
 */
package timetable.school;

import java.awt.event.ActionListener;

final class RemoveClassGroupListener implements ActionListener {

    private final SchoolTimetable schoolTimetable;

    public void actionPerformed(final java.awt.event.ActionEvent evt) {
        schoolTimetable.removeClassGroupButtonActionPerformed(evt);
    }

    RemoveClassGroupListener(final SchoolTimetable schoolTimetable) {
        this.schoolTimetable = schoolTimetable;
    }

    
}
