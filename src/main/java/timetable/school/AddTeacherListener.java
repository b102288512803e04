/*
 * Forwards each action event unchanged to the window's add-teacher handler, holding only the
 * window reference received in the constructor.
 */
package timetable.school;

import java.awt.event.ActionListener;

final class AddTeacherListener implements ActionListener {

    private final SchoolTimetable schoolTimetable;

    public void actionPerformed(final java.awt.event.ActionEvent evt) {
        schoolTimetable.addTeacherButtonActionPerformed(evt);
    }

    AddTeacherListener(final SchoolTimetable schoolTimetable) {
        this.schoolTimetable = schoolTimetable;
    }

   
}
