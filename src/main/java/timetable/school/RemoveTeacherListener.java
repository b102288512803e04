/*
 * Forwards each action event unchanged to the window's remove-teacher handler, holding only the
 * window reference from its constructor.
 */
package timetable.school;

import java.awt.event.ActionListener;

final class RemoveTeacherListener implements ActionListener {

    private final SchoolTimetable schoolTimetable;

    public void actionPerformed(final java.awt.event.ActionEvent evt) {
        schoolTimetable.removeTeacherButtonActionPerformed(evt);
    }

    RemoveTeacherListener(final SchoolTimetable schoolTimetable) {
        this.schoolTimetable = schoolTimetable;
    }

    
}
