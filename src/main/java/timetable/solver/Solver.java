/*
 * Schedules activities into time slots and resources by repeated repair. While activities remain
 * unscheduled and the try limit from Config is not reached, solve asks the variable selection
 * strategy for one activity. schedule then tries every slot, generate enumerates each combination
 * of the activity's resources there, and every candidate, together with its conflicting
 * activities, is offered to the value selection strategy. After the strategy picks one, remove is
 * called on each conflicting activity of that choice and the activity is placed. The problem's
 * best state is saved whenever the number of scheduled activities rises, and public counters split
 * the elapsed time between variable choice, generation and value choice.
 */
package timetable.solver;

import timetable.data.Activity;
import timetable.data.ActivityGroup;
import timetable.data.ActivityResources;
import timetable.data.Problem;
import timetable.data.Resource;
import timetable.solver.strategy.Tabu;
import timetable.solver.strategy.value.ValueSelectionInterface;
import timetable.solver.strategy.variable.VariableSelectionInterface;
import timetable.util.Config;
import timetable.util.TimetableException;

public class Solver {

    /**
     * Supplies slot count, try limit and logging; getInt is called on each use, so the try limit
     * is re-read every iteration.
     */
    Config config;

    /**
     * Definice instance problemu.
     */
    Problem problem;

    /**
     * Tabu strategie.
     */
    Tabu tabu = null;

    /**
     * Must be set before solve, which calls it once per iteration.
     */
    VariableSelectionInterface variableSelection = null;

    /**
     * Must be set before either schedule method; it is reset per activity, receives every
     * candidate from generate and then picks one.
     */
    ValueSelectionInterface valueSelection = null;

    /**
     * pocet provedenych iteraci.
     */
    public int nrIters = 0;

    /**
     * doba reseni ulohy v ms.
     */
    public long solveTime = 0;

    /**
     * doba potrebna k vygenerovani vsech moznych hodnot, ktere by bylo možné
     * přiřadit vybranější aktivitě..
     */
    public long generateTime = 0;

    /**
     * doba potřebná k výběru hodnoty (slotu) pro aktivitu.
     */
    public long selectValueTime = 0;

    /**
     * doba potřebná k výběru aktivity.
     */
    public long selectVariableTime = 0;

    /**
     * maximální počet naplánovaných aktivit.
     */
    public long maxScheduledActivities = 0;

    /**
     * Konstruktor.
     */
    public Solver(Config config, Problem problem) throws TimetableException {
        this.problem = problem;
        this.config = config;
        nrIters = 0;
        selectVariableTime = 0;
        selectValueTime = 0;
        generateTime = 0;
        solveTime = 0;
        maxScheduledActivities = 0;
        tabu = new Tabu(config);
    }

    public Problem getProblem() {
        return problem;
    }

    /**
     * Zeroes the counters, resets the problem and builds a new Tabu from config, so a later solve
     * does not carry anything over from the previous run.
     */
    public void reset() throws TimetableException {
        nrIters = 0;
        selectVariableTime = 0;
        selectValueTime = 0;
        generateTime = 0;
        solveTime = 0;
        maxScheduledActivities = 0;
        problem.reset();
        tabu = new Tabu(config);
    }

    public void setVariableSelection(VariableSelectionInterface variableSelection) {
        this.variableSelection = variableSelection;
    }

    public void setValueSelection(ValueSelectionInterface valueSelection) {
        this.valueSelection = valueSelection;
    }

    public void solve() throws TimetableException {
        selectVariableTime = 0;
        selectValueTime = 0;
        generateTime = 0;
        solveTime = 0;
        maxScheduledActivities = 0;
        Activity activity;
        ActivityGroup unscheduled;
        nrIters = 0;
        // Saved before the loop so a best state exists even if no iteration raises the scheduled
        // count, for example when NR_TRIES is 0.
        problem.saveBestState();
        int value, unable = 0;
        long start = System.currentTimeMillis();
        unscheduled = problem.unscheduledActivities();
        // A failed attempt still counts as an iteration, so the loop ends after NR_TRIES attempts
        // even if activities remain unscheduled.
        while (unscheduled.size() > 0
                && nrIters < config.getInt(Config.NR_TRIES)) {

            config.log("Try: " + nrIters + ", Unscheduled: " + unscheduled.size());
            // The best state is saved only on a strict increase and before this iteration
            // schedules. For example, 40 activities with 5 unscheduled gives 35. Progress made in
            // the last iteration is saved after the loop.
            if (maxScheduledActivities < problem.activities.size() - unscheduled.size()) {
                maxScheduledActivities = problem.activities.size() - unscheduled.size();
                problem.saveBestState();
            }
            long variableStart = System.currentTimeMillis();
            activity = variableSelection.select(unscheduled, problem.dependences);
            selectVariableTime += System.currentTimeMillis() - variableStart;
            long generateStart = System.currentTimeMillis();
            // This timing spans the whole schedule call, including value selection; that share is
            // subtracted after the loop.
            value = schedule(activity);
            generateTime += System.currentTimeMillis() - generateStart;
            // A negative slot means no candidate was accepted for this activity, and it stays
            // unscheduled.
            if (value < 0) {
                unable++;
            } else {
                config.log("Activity: " + activity.name + " -> " + value + " (resources: " + activity.selectedResources.toString() + " )");

                // Printing errors are swallowed so debug output cannot stop the search.
                if (config.existKey("DEBUG_LOG")) {
                    if (problem.resources != null) {
                        try {
                            problem.print(config.getLogWriter(), problem.resources[0], 0, problem.resources.length);
                        } catch (Exception e) {
                        }
                    }
                }
            }
            unscheduled = problem.unscheduledActivities();
            nrIters++;
        }
        if (maxScheduledActivities < problem.activities.size() - unscheduled.size()) {
            maxScheduledActivities = problem.activities.size() - unscheduled.size();
            problem.saveBestState();
        }
        solveTime = System.currentTimeMillis() - start;
        // selectValueTime was accumulated inside the schedule calls timed as generateTime, so
        // subtracting leaves only the enumeration time: 80 ms of schedule calls with 30 ms of
        // value selection gives 50.
        generateTime -= selectValueTime;
    }

    /**
     * Tries every slot from 0 to NR_SLOTS−1 and returns the chosen slot, or a negative value when
     * the strategy chose nothing; only on success are conflicts removed and the activity
     * scheduled.
     */
    public int schedule(Activity activity) throws TimetableException {
        // Clears candidates left from the previous activity, since generate only adds to the
        // strategy.
        valueSelection.reset(activity);
        config.log("SCHEDULE: " + activity.name);
        for (int t = 0; t < config.getInt(Config.NR_SLOTS); t++) {
            if (activity.canScheduleAt(t, null)) {
                ActivityGroup conflict = problem.dependences.getConflictActivities(activity, t);
                // One non-reschedulable dependency conflict rules out the whole slot; conflicts A
                // (reschedulable) and B (not) give false.
                boolean reschedule = true;
                for (int i = 0; i < conflict.size(); i++) {
                    if (!conflict.get(i).canReschedule) {
                        reschedule = false;
                    }
                }
                config.log("  -> " + t + " (conflict: " + conflict.toString() + ")");
                if (reschedule) {
                    // Each slot starts from an empty ActivityResources, which generate fills and
                    // empties again as it recurses.
                    generate(activity, valueSelection, t, new ActivityResources(), conflict);
                }
            }
        }
        long selectValueStart = System.currentTimeMillis();
        valueSelection.select();
        int value = valueSelection.selectedSlot();
        selectValueTime += System.currentTimeMillis() - selectValueStart;
        if (value < 0) {
            return value;
        }
        // These merge dependency conflicts with occupants of the chosen resources, and they are
        // removed before the activity takes the slot.
        ActivityGroup conflict = valueSelection.selectedConflictActivities();
        for (int i = 0; i < conflict.size(); i++) {
            conflict.get(i).remove(activity);
        }
        activity.schedule(value, valueSelection.selectedResources());
        return value;
    }

    /**
     * Same as schedule(Activity) but for one given slot; a non-null useResource forces the choice
     * inside any alternative group that lists it. Returns whether a value was chosen.
     */
    public boolean schedule(Activity activity, int slot, Resource useResource) throws TimetableException {
        valueSelection.reset(activity);
        config.log("SCHEDULE: " + activity.name);
        if (activity.canScheduleAt(slot, null)) {
            ActivityGroup conflict = problem.dependences.getConflictActivities(activity, slot);
            boolean reschedule = true;
            for (int i = 0; i < conflict.size(); i++) {
                if (!conflict.get(i).canReschedule) {
                    reschedule = false;
                }
            }
            config.log("  -> " + slot + " (conflict: " + conflict.toString() + ")");
            if (reschedule) {
                generate(activity, valueSelection, slot, new ActivityResources(), conflict, useResource);
            }
        }
        long selectValueStart = System.currentTimeMillis();
        valueSelection.select();
        int value = valueSelection.selectedSlot();
        selectValueTime += System.currentTimeMillis() - selectValueStart;
        if (value < 0) {
            return false;
        }
        ActivityGroup conflict = valueSelection.selectedConflictActivities();
        for (int i = 0; i < conflict.size(); i++) {
            conflict.get(i).remove(activity);
        }
        activity.schedule(value, valueSelection.selectedResources());
        return true;
    }

    /**
     * Depth-first enumeration of resource choices. resources acts as a stack: each branch adds one
     * entry, recurses and removes it, so its size is always the index of the next requirement.
     * Once every requirement has an entry, the candidate is handed to the strategy.
     */
    private void generate(Activity activity, ValueSelectionInterface valueSelection, int slot, ActivityResources resources, ActivityGroup conflict) throws TimetableException {
        // index of the activity resource to be chosen next
        int number = resources.size();
        if (number >= activity.resources.size()) {
            // Cloned so each candidate's resource occupants do not accumulate in the slot-wide
            // group shared by all candidates.
            ActivityGroup conflictActivities = (ActivityGroup) conflict.clone();
            for (int i = 0; i < resources.size(); i++) {
                if (resources.isGroup(i)) {
                    for (int k = 0; k < resources.getResources(i).size(); k++) {
                        // addIfIsNot keeps an activity once even when it occupies several chosen
                        // resources.
                        conflictActivities.addIfIsNot(resources.getResources(i).get(k).getActivitiesAt(slot, activity.length));
                    }
                } else {
                    conflictActivities.addIfIsNot(resources.getResource(i).getActivitiesAt(slot, activity.length));
                }
            }
            config.log("    GENER: " + "resources=" + resources.toString() + " (conflict: " + conflictActivities + ")");
            long selectValueStart = System.currentTimeMillis();
            valueSelection.addValue(slot, resources, problem.dependences, conflictActivities);
            selectValueTime += System.currentTimeMillis() - selectValueStart;
        } else {
            if (activity.resources.isGroup(number)) {
                // A conjunctive group is taken whole, so all of its members are checked for
                // occupants in the base case.
                if (activity.resources.getResources(number).conjunctive) {
                    resources.add(activity.resources.getResources(number));
                    generate(activity, valueSelection, slot, resources, conflict);
                    resources.remove(activity.resources.getResources(number));
                } else {
                    // Alternative group: one branch per member that can be freed for the slot and
                    // length. For example, teacher T with rooms {R1, R2, R3}, where R2 cannot be
                    // freed, yields (T,R1) and (T,R3). A group with no freeable member yields no
                    // candidate.
                    for (int i = 0; i < activity.resources.getResources(number).size(); i++) {
                        if (activity.resources.getResources(number).get(i).canBeFreeAt(slot, activity.length)) {
                            resources.add(activity.resources.getResources(number).get(i));
                            generate(activity, valueSelection, slot, resources, conflict);
                            resources.remove(activity.resources.getResources(number).get(i));
                        }
                    }
                }
            } else {
                resources.add(activity.resources.getResource(number));
                generate(activity, valueSelection, slot, resources, conflict);
                resources.remove(activity.resources.getResource(number));
            }
        }
    }

    /**
     * Same enumeration as the plain generate, except that useResource narrows alternative groups
     * containing it; conjunctive groups and single resources are treated as before.
     */
    private void generate(Activity activity, ValueSelectionInterface valueSelection, int slot, ActivityResources resources, ActivityGroup conflict, Resource useResource) throws TimetableException {

        if (useResource == null) {
            generate(activity, valueSelection, slot, resources, conflict);
        } else {
            // index of the activity resource to be chosen next
            int number = resources.size();
            if (number >= activity.resources.size()) {
                ActivityGroup conflictActivities = (ActivityGroup) conflict.clone();
                for (int i = 0; i < resources.size(); i++) {
                    if (resources.isGroup(i)) {
                        for (int k = 0; k < resources.getResources(i).size(); k++) {
                            conflictActivities.addIfIsNot(resources.getResources(i).get(k).getActivitiesAt(slot, activity.length));
                        }
                    } else {
                        conflictActivities.addIfIsNot(resources.getResource(i).getActivitiesAt(slot, activity.length));
                    }
                }
                config.log("    GENER: " + "resources=" + resources.toString() + " (conflict: " + conflictActivities + ")");
                long selectValueStart = System.currentTimeMillis();
                valueSelection.addValue(slot, resources, problem.dependences, conflictActivities);
                selectValueTime += System.currentTimeMillis() - selectValueStart;
            } else if (activity.resources.isGroup(number)) {
                if (activity.resources.getResources(number).conjunctive) {
                    resources.add(activity.resources.getResources(number));
                    generate(activity, valueSelection, slot, resources, conflict, useResource);
                    resources.remove(activity.resources.getResources(number));
                } else {
                    // A group without useResource is enumerated as usual; a group containing it
                    // tries only that resource, so {R1,R2,R3} with R2 forced gives R2 alone, or
                    // nothing if R2 cannot be freed.
                    if (activity.resources.getResources(number).indexOf(useResource) < 0) {
                        for (int i = 0; i < activity.resources.getResources(number).size(); i++) {
                            if (activity.resources.getResources(number).get(i).canBeFreeAt(slot, activity.length)) {
                                resources.add(activity.resources.getResources(number).get(i));
                                generate(activity, valueSelection, slot, resources, conflict, useResource);
                                resources.remove(activity.resources.getResources(number).get(i));
                            }
                        }
                    } else if (useResource.canBeFreeAt(slot, activity.length)) {
                        resources.add(useResource);
                        generate(activity, valueSelection, slot, resources, conflict, useResource);
                        resources.remove(useResource);
                    }
                }
            } else {
                resources.add(activity.resources.getResource(number));
                generate(activity, valueSelection, slot, resources, conflict, useResource);
                resources.remove(activity.resources.getResource(number));
            }
        }
    }
}
