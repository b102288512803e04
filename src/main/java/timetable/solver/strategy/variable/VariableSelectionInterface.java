package timetable.solver.strategy.variable;

import timetable.data.Activity;
import timetable.data.ActivityDependenceGroup;
import timetable.data.ActivityGroup;
import timetable.util.TimetableException;

/**
 * Chooses the activity the solver schedules next.
 */
public interface VariableSelectionInterface {

    /**
     * @param unscheduled the activities not scheduled yet (at least one)
     * @return the chosen activity
     */
    Activity select(ActivityGroup unscheduled, ActivityDependenceGroup dependences) throws TimetableException;
}
