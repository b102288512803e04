package timetable.solver.strategy.price;

import timetable.data.Activity;
import timetable.data.ActivityDependenceGroup;
import timetable.data.ActivityGroup;
import timetable.data.ActivityResources;
import timetable.util.TimetableException;

/**
 * The price of one value of an activity: the lower, the better.
 */
public interface ActivityEvaluationInterface {

    /**
     * @param activity the activity to be scheduled
     * @param slot its start slot
     * @param resources the selected resources, by position
     * @param dependences the dependences of the problem
     * @param conflicts the activities that would have to be removed
     * @return price of the value
     */
    double evaluate(Activity activity, int slot, ActivityResources resources, ActivityDependenceGroup dependences, ActivityGroup conflicts) throws TimetableException;
}
