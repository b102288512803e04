package timetable.solver.strategy.value;

import java.util.Random;
import java.util.Vector;

import timetable.data.ActivityResources;
import timetable.solver.strategy.Tabu;
import timetable.solver.strategy.price.ActivityEvaluationInterface;
import timetable.util.Config;
import timetable.util.TimetableException;

/**
 * Chooses at random one of the VYBER_HODNOTY_POCET_TOP cheapest values that are not tabu; the
 * tabu values are taken only when no other value is left. The chosen value enters the tabu list.
 */
public class MinValueSelection extends AbstractValueSelection {

    Tabu tabu;

    Random random = new Random();

    public MinValueSelection(Config config, Tabu tabu, ActivityEvaluationInterface evaluation) {
        super(config, evaluation);
        this.tabu = tabu;
    }

    public void select() throws TimetableException {
        selected = -1;
        Vector indexes = new Vector();
        for (int i = 0; i < slots.size(); i++) {
            if (!tabu.isTabu(activity, ((Integer) slots.get(i)).intValue(), (ActivityResources) resources.get(i))) {
                indexes.add(new Integer(i));
            }
        }
        // Every value is tabu, so all of them are candidates.
        if (indexes.size() == 0) {
            for (int i = 0; i < slots.size(); i++) {
                indexes.add(new Integer(i));
            }
        }
        if (indexes.size() == 0) {
            return;
        }
        Vector sorted = cheapestFirst(indexes);
        int top = Math.max(1, Math.min(config.getInt("VYBER_HODNOTY_POCET_TOP"), sorted.size()));
        selected = ((Integer) sorted.get(random.nextInt(top))).intValue();
        tabu.add(activity, selectedSlot(), selectedResources());
    }
}
