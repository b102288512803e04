package timetable.solver.strategy.variable;

import java.util.Random;

import timetable.data.Activity;
import timetable.data.ActivityDependenceGroup;
import timetable.data.ActivityGroup;
import timetable.data.ActivityResources;
import timetable.util.Config;
import timetable.util.TimetableException;

/**
 * Chooses the unscheduled activity that is hardest to place. The fewer places without conflict
 * (VYBER_PROM_VAHA_MISTA_BEZ_KONFLIKTU) and places (VYBER_PROM_VAHA_MISTA) it has, and the more
 * removals (VYBER_PROM_VAHA_VYHOZENI) and dependences (VYBER_PROM_VAHA_ZAVISLOSTI), the harder it
 * is. With VYBER_PROM_NAHODNE it chooses at random; without VYBER_PROM_VSECHNY it looks only at a
 * random fifth of the unscheduled activities.
 */
public class WorstFirstVariableSelection implements VariableSelectionInterface {

    Config config;

    Random random = new Random();

    public WorstFirstVariableSelection(Config config) {
        this.config = config;
    }

    public Activity select(ActivityGroup unscheduled, ActivityDependenceGroup dependences) throws TimetableException {
        if (config.getInt("VYBER_PROM_NAHODNE") > 0) {
            return unscheduled.get(random.nextInt(unscheduled.size()));
        }
        ActivityGroup candidates = unscheduled;
        if (config.getInt("VYBER_PROM_VSECHNY") == 0) {
            candidates = (ActivityGroup) unscheduled.clone();
            int size = Math.max(1, unscheduled.size() / 5);
            while (candidates.size() > size) {
                candidates.remove(candidates.get(random.nextInt(candidates.size())));
            }
        }
        int nrSlots = config.getInt(Config.NR_SLOTS);
        int freePlacesWeight = config.getInt("VYBER_PROM_VAHA_MISTA_BEZ_KONFLIKTU");
        int placesWeight = config.getInt("VYBER_PROM_VAHA_MISTA");
        int removesWeight = config.getInt("VYBER_PROM_VAHA_VYHOZENI");
        int dependencesWeight = config.getInt("VYBER_PROM_VAHA_ZAVISLOSTI");
        Activity worst = null;
        int worstHardness = 0;
        for (int i = 0; i < candidates.size(); i++) {
            Activity activity = candidates.get(i);
            int places = 0;
            int freePlaces = 0;
            for (int t = 0; t < nrSlots; t++) {
                if (activity.canScheduleAt(t, null)) {
                    places++;
                }
                if (t + activity.length <= nrSlots && isFreeAt(activity, t, dependences)) {
                    freePlaces++;
                }
            }
            int hardness = removesWeight * activity.nrRemoves
                    + dependencesWeight * dependences.countDependences(activity)
                    - freePlacesWeight * freePlaces - placesWeight * places;
            if (worst == null || hardness > worstHardness) {
                worst = activity;
                worstHardness = hardness;
            }
        }
        return worst;
    }

    /**
     * Tests whether the activity could start at the slot without removing another one: its
     * preference allows every slot it covers, each position it needs is free there (a resource,
     * all members of a conjunctive group, one member of a disjunctive group) and its dependences
     * hold. The slot plus the length must not pass the last slot.
     */
    public static boolean isFreeAt(Activity activity, int slot, ActivityDependenceGroup dependences) {
        for (int t = slot; t < slot + activity.length; t++) {
            if (activity.getPreference().isHARD(t)) {
                return false;
            }
        }
        ActivityResources resources = activity.resources;
        for (int i = 0; i < resources.size(); i++) {
            if (resources.isGroup(i)) {
                if (resources.getResources(i).conjunctive) {
                    if (!resources.getResources(i).isAllFreeAt(slot, activity.length)) {
                        return false;
                    }
                } else if (!resources.getResources(i).isOneFreeAt(slot, activity.length)) {
                    return false;
                }
            } else if (!resources.getResource(i).isFreeAt(slot, activity.length)) {
                return false;
            }
        }
        return dependences.getConflictActivities(activity, slot).size() == 0;
    }
}
