package timetable.solver.strategy.value;

import timetable.data.Activity;
import timetable.data.ActivityDependenceGroup;
import timetable.data.ActivityGroup;
import timetable.data.ActivityResources;
import timetable.util.TimetableException;

/**
 * Chooses the value (start slot and resources) of one activity among the values the solver
 * offers: reset, then addValue for every value, then select, then the selected* getters.
 */
public interface ValueSelectionInterface {

    /**
     * Forgets the values offered so far; the next values belong to the activity.
     */
    void reset(Activity activity);

    /**
     * Offers one value. The resources and conflicts objects may change after the call.
     * @param conflicts the activities that would have to be removed
     */
    void addValue(int slot, ActivityResources resources, ActivityDependenceGroup dependences, ActivityGroup conflicts) throws TimetableException;

    /**
     * Chooses one of the offered values, or none.
     */
    void select() throws TimetableException;

    /**
     * @return start slot of the chosen value, negative when none was chosen
     */
    int selectedSlot();

    ActivityResources selectedResources();

    ActivityGroup selectedConflictActivities();
}
