/*
 * Tests the solver on small generated schools. Full solving is checked with a dependence, an
 * unsolvable case must stop after NR_TRIES iterations, and single scheduling calls show through
 * the chosen slot how preferences, tabu and conflict removal steer the choice. school() builds the
 * problem and a solver with MinValueSelection and WorstFirstVariableSelection. activity() adds
 * activities listing class, teacher, all rooms and an empty conjunctive group. The last test swaps
 * in HumanValueSelection and answers its dialog from a Swing timer.
 */
package timetable.solver;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

import timetable.data.Activity;
import timetable.data.Resource;
import timetable.data.ResourceGroup;
import timetable.data.TimeActivityDependence;
import timetable.data.TimePreference;
import timetable.school.data.SchoolProblem;
import timetable.school.solver.strategy.price.SchoolSingleActivityEvaluation;
import timetable.solver.strategy.Tabu;
import timetable.solver.strategy.value.HumanValueSelection;
import timetable.solver.strategy.value.MinValueSelection;
import timetable.solver.strategy.variable.WorstFirstVariableSelection;
import timetable.util.Config;

public class SolverTest {

    /**
     * Set by school() and read by activity(), so school() must be called first in each test.
     */
    Config config;
    SchoolProblem problem;
    Resource[] c, t;

    /** A school of n slots with n classes, n teachers and the rooms given. */
    Solver school(int n, String[] rooms) throws Exception {
        config = new Config();
        config.set(Config.NR_SLOTS, n);
        problem = new SchoolProblem(config);
        c = new Resource[n];
        t = new Resource[n];
        for (int i = 0; i < n; i++) {
            problem.getAllClasses().add(c[i] = new Resource(config, "C" + i));
            problem.getAllTeachers().add(t[i] = new Resource(config, "T" + i));
        }
        for (int i = 0; i < rooms.length; i++) {
            problem.getAllRooms().add(new Resource(config, rooms[i]));
        }
        Solver s = new Solver(config, problem);
        s.setValueSelection(new MinValueSelection(config, new Tabu(config), new SchoolSingleActivityEvaluation(config)));
        s.setVariableSelection(new WorstFirstVariableSelection(config));
        return s;
    }

    /** An activity of class i and teacher j in any room. */
    Activity activity(int i, int j) throws Exception {
        Activity a = new Activity(config);
        a.shortCut = "C" + i + "T" + j;
        a.resources.add(c[i]);
        a.resources.add(t[j]);
        a.resources.add(problem.getAllRooms());
        ResourceGroup other = new ResourceGroup();
        other.conjunctive = true;
        a.resources.add(other);
        problem.activities.add(a);
        return a;
    }

    /**
     * Entry 1 is a single teacher, so the selected teacher must be that very object; every
     * activity must also satisfy the dependences.
     */
    void assertSolved() {
        for (int i = 0; i < problem.activities.size(); i++) {
            Activity a = problem.activities.get(i);
            assertTrue(a.isScheduled());
            assertSame(a.resources.getResource(1), a.selectedResources.getResource(1));
            assertTrue(a.isConsistent(problem.dependences));
        }
    }

    @Test
    public void solvesEveryActivityConsistentlyAndKeepsItAsTheBestState() throws Exception {
        // Four slots, three classes, three teachers and three rooms give nine activities with
        // three per class, which fit. Activity 0 cannot use slot 0 and must come before activity
        // 8.
        Solver s = school(4, new String[] {"R0", "R1", "R2"});
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                activity(i, j);
            }
        }
        problem.activities.get(0).getPreference().setLevel(0, TimePreference.HARD);
        problem.dependences.add(new TimeActivityDependence(problem.activities.get(0), TimeActivityDependence.BEFORE, problem.activities.get(8)));
        s.solve();
        assertSolved();
        // The best state kept while solving must itself be a full solution.
        problem.restoreBestState();
        assertSolved();
    }

    @Test
    public void unsolvableStopsAfterTheIterationsHoldingTheBestState() throws Exception {
        // One slot and two activities of the same class and teacher: only one can ever fit. The
        // solver runs exactly NR_TRIES = 30 iterations, and the best state leaves one activity
        // unscheduled.
        Solver s = school(1, new String[] {"R0", "R1"});
        activity(0, 0);
        activity(0, 0);
        config.set(Config.NR_TRIES, 30);
        s.solve();
        assertEquals(30, s.nrIters);
        problem.restoreBestState();
        assertEquals(1, problem.unscheduledActivities().size());
    }

    @Test
    public void timePreferenceWeightReadAtEachChoice() throws Exception {
        Solver s = school(5, new String[] {"R0"});
        Activity a = activity(0, 0);
        a.getPreference().setLevel(0, TimePreference.FREE);
        config.getGlobalPref().setLevel(3, TimePreference.FREE);
        // Only VAHA_CASOVA_PREFERENCE changes between the two calls: at 0 the start is slot 0 (the
        // activity's free slot), and at 100 it is slot 3 (the global free slot). This shows the
        // weight is read at each call.
        config.set("VYBER_HODNOTY_POCET_TOP", 1);
        config.set("DELKA_TABU", 0);
        config.set("VAHA_CASOVA_PREFERENCE", 0);
        s.schedule(a);
        assertEquals(0, a.start);
        // remove(null) unschedules the activity before it is scheduled again.
        a.remove(null);
        config.set("VAHA_CASOVA_PREFERENCE", 100);
        s.schedule(a);
        assertEquals(3, a.start);
    }

    @Test
    public void globallyForbiddenSlotCostsMoreThanNeutral() throws Exception {
        Solver s = school(2, new String[] {"R0"});
        Activity a = activity(0, 0);
        // With two slots and slot 0 globally hard, the only choice left is slot 1.
        config.getGlobalPref().setLevel(0, TimePreference.HARD);
        config.set("VYBER_HODNOTY_POCET_TOP", 1);
        s.schedule(a);
        assertEquals(1, a.start);
    }

    @Test
    public void tabuValueTakenOnlyWhenNothingElseIsLeft() throws Exception {
        Solver s = school(2, new String[] {"R0"});
        Activity a = activity(0, 0);
        a.getPreference().setLevel(0, TimePreference.FREE);
        config.set("VYBER_HODNOTY_POCET_TOP", 1);
        // The expected start per round is slot 0, then slot 1 right after slot 0 was used, then
        // slot 0 again when no value outside tabu remains.
        int[] starts = {0, 1, 0};
        for (int i = 0; i < starts.length; i++) {
            a.remove(null);
            s.schedule(a);
            assertEquals(starts[i], a.start);
        }
    }

    @Test
    public void removesTheActivityThatHasAnotherPlace() throws Exception {
        Solver s = school(3, new String[] {"R0"});
        Activity x = activity(0, 0);
        Activity y = activity(0, 1);
        Activity z = activity(0, 2);
        // Y can only go in slot 0 and is there, Z is in slot 1, and slot 2 is hard for X. X
        // therefore takes slot 1 and removes Z, which still has slot 2, while Y stays in place.
        x.getPreference().setLevel(2, TimePreference.HARD);
        y.getPreference().setLevel(1, TimePreference.HARD);
        y.getPreference().setLevel(2, TimePreference.HARD);
        y.schedule(0, (timetable.data.ActivityResources) y.resources.clone());
        z.schedule(1, (timetable.data.ActivityResources) z.resources.clone());
        config.set("VYBER_HODNOTY_POCET_TOP", 1);
        s.schedule(x);
        assertEquals(1, x.start);
        assertTrue(y.isScheduled());
        assertSame(x, z.removedBy);
    }

    @Test
    public void worstFirstPicksTheActivityWithFewestPlaces() throws Exception {
        school(3, new String[] {"R0"});
        activity(0, 0);
        Activity hard = activity(1, 1);
        // Two of the three slots are hard, so this activity has one place left against three for
        // the other.
        hard.getPreference().setLevel(0, TimePreference.HARD);
        hard.getPreference().setLevel(1, TimePreference.HARD);
        assertSame(hard, new WorstFirstVariableSelection(config).select(problem.unscheduledActivities(), problem.dependences));
    }

    @Test(timeout = 20000)
    public void byHandPlacesTheValueTheUserPicks() throws Exception {
        final Solver s = school(3, new String[] {"R0"});
        final Activity a = activity(0, 0);
        a.getPreference().setLevel(2, TimePreference.FREE);
        config.getGlobalPref().setLevel(1, TimePreference.FREE);
        config.set("VAHA_CASOVA_PREFERENCE", 5);
        s.setValueSelection(new HumanValueSelection(config, new SchoolSingleActivityEvaluation(config)));
        // Fires every 50 ms until a dialog shows, then stops itself, picks list index 1 and
        // presses the dialog's default button.
        final Timer timer = new Timer(50, null);
        timer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Window[] w = Window.getWindows();
                for (int i = 0; i < w.length; i++) {
                    if (w[i] instanceof JDialog && w[i].isShowing()) {
                        timer.stop();
                        // the second cheapest: slot 1 (the first is slot 2)
                        ((JList) find((JDialog) w[i], JList.class)).setSelectedIndex(1);
                        ((JDialog) w[i]).getRootPane().getDefaultButton().doClick();
                    }
                }
            }
        });
        timer.start();
        // On the event thread, as the menu runs it, so the timer fires inside the modal dialog.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    s.schedule(a);
                } catch (Exception e) {
                    // Runnable.run cannot throw checked exceptions, so they are wrapped, and
                    // invokeAndWait hands them back to the test inside an
                    // InvocationTargetException.
                    throw new RuntimeException(e);
                }
            }
        });
        assertEquals(1, a.start);
    }

    /**
     * Depth-first search for the first component that is an instance of the given type, or null
     * when there is none.
     */
    static Component find(Container c, Class type) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component f = type.isInstance(c.getComponent(i)) ? c.getComponent(i)
                    : c.getComponent(i) instanceof Container ? find((Container) c.getComponent(i), type) : null;
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
