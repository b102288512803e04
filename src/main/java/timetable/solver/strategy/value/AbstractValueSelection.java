package timetable.solver.strategy.value;

import java.util.Vector;

import timetable.data.Activity;
import timetable.data.ActivityDependenceGroup;
import timetable.data.ActivityGroup;
import timetable.data.ActivityResources;
import timetable.solver.strategy.price.ActivityEvaluationInterface;
import timetable.util.Config;
import timetable.util.TimetableException;

/**
 * Keeps the offered values with their prices; the subclasses choose one in select.
 */
abstract class AbstractValueSelection implements ValueSelectionInterface {

    Config config;

    ActivityEvaluationInterface evaluation;

    /**
     * The activity whose values are offered.
     */
    Activity activity = null;

    /**
     * Offered values: start slots (Integer), copies of the resources and of the conflicts, prices
     * (Double), all at the same index.
     */
    Vector slots = new Vector();
    Vector resources = new Vector();
    Vector conflicts = new Vector();
    Vector prices = new Vector();

    /**
     * Index of the chosen value, -1 when none.
     */
    int selected = -1;

    AbstractValueSelection(Config config, ActivityEvaluationInterface evaluation) {
        this.config = config;
        this.evaluation = evaluation;
    }

    public void reset(Activity activity) {
        this.activity = activity;
        slots.clear();
        resources.clear();
        conflicts.clear();
        prices.clear();
        selected = -1;
    }

    /**
     * Keeps copies: the solver changes the resources object again after the call.
     */
    public void addValue(int slot, ActivityResources resources, ActivityDependenceGroup dependences, ActivityGroup conflicts) throws TimetableException {
        slots.add(new Integer(slot));
        this.resources.add(resources.clone());
        this.conflicts.add(conflicts.clone());
        prices.add(new Double(evaluation.evaluate(activity, slot, resources, dependences, conflicts)));
    }

    public int selectedSlot() {
        if (selected < 0) {
            return -1;
        }
        return ((Integer) slots.get(selected)).intValue();
    }

    public ActivityResources selectedResources() {
        if (selected < 0) {
            return null;
        }
        return (ActivityResources) resources.get(selected);
    }

    public ActivityGroup selectedConflictActivities() {
        if (selected < 0) {
            return null;
        }
        return (ActivityGroup) conflicts.get(selected);
    }

    double price(int i) {
        return ((Double) prices.get(i)).doubleValue();
    }

    /**
     * Sorts the value indexes (Integer) by price, the cheapest first.
     */
    Vector cheapestFirst(Vector indexes) {
        Vector sorted = new Vector();
        for (int i = 0; i < indexes.size(); i++) {
            int index = ((Integer) indexes.get(i)).intValue();
            int j = 0;
            while (j < sorted.size() && price(((Integer) sorted.get(j)).intValue()) <= price(index)) {
                j++;
            }
            sorted.add(j, indexes.get(i));
        }
        return sorted;
    }
}
