package timetable.school.solver.strategy.price;

import timetable.data.Activity;
import timetable.data.ActivityDependenceGroup;
import timetable.data.ActivityGroup;
import timetable.data.ActivityResources;
import timetable.data.TimePreference;
import timetable.solver.strategy.price.ActivityEvaluationInterface;
import timetable.solver.strategy.variable.WorstFirstVariableSelection;
import timetable.util.Config;
import timetable.util.TimetableException;

/**
 * The price of one value of a school activity. The weights are the sliders of the settings
 * (OHODNOCENI_VAHA_* and VAHA_CASOVA_PREFERENCE), read at each evaluation.
 */
public class SchoolSingleActivityEvaluation implements ActivityEvaluationInterface {

    Config config;

    public SchoolSingleActivityEvaluation(Config config) {
        this.config = config;
    }

    /**
     * Adds up, each times its weight: the slots of the value that the activity's own preference
     * and the preferences of the selected resources do not prefer; the levels of its slots in the
     * global preference (preferred below neutral below forbidden); the
     * conflicting activities; their removal counts; a conflicting activity that removed this one
     * last (a cycle); a conflicting activity that has no place without conflict, so that it would
     * remove another one; and one that has another place to go.
     */
    public double evaluate(Activity activity, int slot, ActivityResources resources, ActivityDependenceGroup dependences, ActivityGroup conflicts) throws TimetableException {
        double price = config.getInt("OHODNOCENI_VAHA_SOFT_AKTIVITY") * notPreferred(activity.getPreference(), slot, activity.length);
        int softResources = 0;
        for (int i = 0; i < resources.size(); i++) {
            if (resources.isGroup(i)) {
                for (int k = 0; k < resources.getResources(i).size(); k++) {
                    softResources += notPreferred(resources.getResources(i).get(k).getPreference(), slot, activity.length);
                }
            } else {
                softResources += notPreferred(resources.getResource(i).getPreference(), slot, activity.length);
            }
        }
        price += config.getInt("OHODNOCENI_VAHA_SOFT_ZDROJE") * softResources;
        price += config.getInt("VAHA_CASOVA_PREFERENCE") * levels(config.getGlobalPref(), slot, activity.length);
        price += config.getInt("OHODNOCENI_VAHA_JINA_AKTIVITA") * conflicts.size();
        int nrSlots = config.getInt(Config.NR_SLOTS);
        for (int i = 0; i < conflicts.size(); i++) {
            Activity conflict = conflicts.get(i);
            price += config.getInt("OHODNOCENI_VAHA_POCTU_VYHOZENI") * conflict.nrRemoves;
            if (activity.removedBy == conflict) {
                price += config.getInt("OHODNOCENI_VAHA_CYKLUS");
            }
            boolean anotherPlace = false;
            for (int t = 0; t + conflict.length <= nrSlots && !anotherPlace; t++) {
                anotherPlace = WorstFirstVariableSelection.isFreeAt(conflict, t, dependences);
            }
            if (anotherPlace) {
                price += config.getInt("OHODNOCENI_VAHA_JINAM");
            } else {
                price += config.getInt("OHODNOCENI_VAHA_VYHOZENA_VYHODI_JINOU");
            }
        }
        return price;
    }

    /**
     * @return the number of the slots from slot to slot+length-1 that the preference does not
     * prefer
     */
    private int notPreferred(TimePreference preference, int slot, int length) {
        int count = 0;
        for (int t = slot; t < slot + length; t++) {
            if (!preference.isFREE(t)) {
                count++;
            }
        }
        return count;
    }

    /**
     * @return the sum of the levels (FREE 0, SOFT 1, HARD 2) of the slots from slot to
     * slot+length-1 in the preference
     */
    private int levels(TimePreference preference, int slot, int length) {
        int sum = 0;
        for (int t = slot; t < slot + length; t++) {
            sum += preference.getLevel(t);
        }
        return sum;
    }
}
