package timetable.solver.strategy;

import java.util.Vector;

import timetable.data.Activity;
import timetable.data.ActivityResources;
import timetable.util.Config;
import timetable.util.TimetableException;

/**
 * Tabu list: the last DELKA_TABU values (activity, slot, resources) that were chosen. A value in
 * the list is tabu; with the length 0 nothing is tabu.
 */
public class Tabu {

    Config config;

    /**
     * Chosen values, the oldest first.
     */
    Vector values = new Vector();

    /**
     * One chosen value.
     */
    static class Value {
        Activity activity;
        int slot;
        ActivityResources resources;

        Value(Activity activity, int slot, ActivityResources resources) {
            this.activity = activity;
            this.slot = slot;
            this.resources = resources;
        }
    }

    public Tabu(Config config) {
        this.config = config;
    }

    /**
     * Appends the value; the oldest values are dropped so that at most DELKA_TABU stay.
     */
    public void add(Activity activity, int slot, ActivityResources resources) throws TimetableException {
        values.add(new Value(activity, slot, resources));
        while (values.size() > config.getInt("DELKA_TABU")) {
            values.remove(0);
        }
    }

    /**
     * Tests whether the value is in the list: the same activity, slot and resources in every
     * position.
     */
    public boolean isTabu(Activity activity, int slot, ActivityResources resources) {
        for (int i = 0; i < values.size(); i++) {
            Value v = (Value) values.get(i);
            if (v.activity == activity && v.slot == slot && v.resources.size() == resources.size()) {
                boolean same = true;
                for (int j = 0; j < resources.size(); j++) {
                    if (v.resources.getResource(j) != resources.getResource(j)
                            || v.resources.getResources(j) != resources.getResources(j)) {
                        same = false;
                    }
                }
                if (same) {
                    return true;
                }
            }
        }
        return false;
    }
}
