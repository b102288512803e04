package timetable.school.gui;

import timetable.data.ActivityGroup;

/**
 * A table model whose rows are activities: row i shows getActivities().get(i).
 */
public interface ActivityModelInterface {

	ActivityGroup getActivities();
}
