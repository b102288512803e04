/*
 * Passes each action event straight to the window's load-timetable handler; its only state is the
 * window reference set at construction.
 */
package timetable.school;

import java.awt.event.ActionListener;

final class LoadTimetableListener implements ActionListener {

    private final SchoolTimetable schoolTimetable;

    public void actionPerformed(final java.awt.event.ActionEvent evt) {
        schoolTimetable.loadTimetableMenuItemActionPerformed(evt);
    }

    LoadTimetableListener(final SchoolTimetable schoolTimetable) {
        this.schoolTimetable = schoolTimetable;
    }

}
