/*
 * Tests Activity placement against resources that setUp builds fresh for each test: a conjunctive
 * class group, a teacher and a disjunctive room group. The helper activity() creates an activity
 * that needs all three. selected() gives the chosen resources with one room. fixed() occupies a
 * single resource with an activity that cannot be rescheduled. The tests cover the placement test,
 * schedule and remove bookkeeping, saving and restoring state through Problem, time dependences
 * and the printed table.
 */
package timetable.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

import timetable.util.Config;

public class ActivityTest {

    Config config;
    Resource c1, c2, t, r1, r2;
    ResourceGroup classes, rooms;

    @Before
    public void setUp() throws Exception {
        // The default Config supplies the slot count. canScheduleAt shows it is 30, since a
        // length-2 activity fits at 28 but not at 29.
        config=new Config();
        c1=new Resource(config,"C1");
        c2=new Resource(config,"C2");
        t=new Resource(config,"T");
        r1=new Resource(config,"R1");
        r2=new Resource(config,"R2");
        classes=new ResourceGroup(new Resource[] {c1,c2});
        // Only the class group is made conjunctive. The room group stays disjunctive, so one free
        // room is enough.
        classes.conjunctive=true;
        rooms=new ResourceGroup(new Resource[] {r1,r2});
    }

    Activity activity(String shortCut, int length) throws Exception {
        Activity a=new Activity(config);
        a.shortCut=shortCut;
        a.length=length;
        a.resources.add(classes);
        a.resources.add(t);
        a.resources.add(rooms);
        return a;
    }

    ActivityResources selected(Resource room) {
        ActivityResources s=new ActivityResources();
        s.add(classes);
        s.add(t);
        s.add(room);
        return s;
    }

    Activity fixed(Resource resource, int slot) throws Exception {
        Activity b=new Activity(config);
        b.canReschedule=false;
        ActivityResources s=new ActivityResources();
        s.add(resource);
        // Scheduling puts b into the resource's cell at the slot. canReschedule=false makes that
        // cell block other activities.
        b.schedule(slot,s);
        return b;
    }

    @Test
    public void canScheduleAt() throws Exception {
        Activity a=activity("A",2);
        assertTrue(a.canScheduleAt(28,null));
        assertFalse("past the end",a.canScheduleAt(29,null));
        a.getPreference().setLevel(3,TimePreference.HARD);
        assertFalse("own preference",a.canScheduleAt(2,null));
        t.getPreference().setLevel(6,TimePreference.HARD);
        assertFalse("resource preference",a.canScheduleAt(5,null));
        // conjunctive group: every member must be free
        Activity b=fixed(c2,10);
        // Slot 9 with length 2 covers slots 9 and 10, and c2 is held at 10 by a fixed activity.
        assertFalse(a.canScheduleAt(9,null));
        b.canReschedule=true;
        // Once b may be rescheduled, its cell no longer blocks the placement.
        assertTrue(a.canScheduleAt(9,null));
        // disjunctive group: one free member is enough
        fixed(r1,14);
        assertTrue(a.canScheduleAt(14,null));
        fixed(r2,15);
        // Start 14 covers slots 14 and 15: r1 is held at 14 and r2 at 15, so no room stays free
        // for both slots.
        assertFalse(a.canScheduleAt(14,null));
    }

    @Test
    public void scheduleAndRemove() throws Exception {
        Activity a=activity("A",2);
        Activity b=activity("B",1);
        // Start 4 with length 2 fills slots 4 and 5 of c1, c2, t and r2, and leaves r1 empty.
        a.schedule(4,selected(r2));
        assertSame(a,c1.getActivityAt(5));
        assertSame(a,c2.getActivityAt(4));
        assertSame(a,r2.getActivityAt(5));
        assertNull(r1.getActivityAt(4));
        assertTrue(a.isConsistent(new ActivityDependenceGroup()));
        // Writing b straight into the teacher cell at 5 makes a inconsistent.
        t.setActivityAt(5,b);
        assertFalse(a.isConsistent(new ActivityDependenceGroup()));
        // Removal clears only a's own cells, resets start and selectedResources, counts one
        // removal and records b as the remover.
        a.remove(b);
        assertEquals(-1,a.start);
        assertNull(a.selectedResources);
        assertNull(c1.getActivityAt(4));
        assertNull(r2.getActivityAt(5));
        assertSame("a cell of another activity stays",b,t.getActivityAt(5));
        assertEquals(1,a.nrRemoves);
        assertSame(b,a.removedBy);
        a.remove(b);
        assertEquals("not scheduled: not counted",1,a.nrRemoves);
        a.schedule(0,selected(r1));
        // A removal with no remover leaves nrRemoves unchanged.
        a.remove(null);
        assertEquals(1,a.nrRemoves);
    }

    @Test
    public void restoreLastState() throws Exception {
        Problem p=new Problem(config);
        Activity a=activity("A",1);
        Activity b=activity("B",1);
        p.activities.add(a);
        p.activities.add(b);
        a.schedule(2,selected(r1));
        // saveState followed by reset empties the cells. restoreLastState brings back a's slot and
        // cells, and b stays unscheduled.
        p.saveState();
        p.reset();
        assertNull(r1.getActivityAt(2));
        p.restoreLastState();
        assertEquals(2,a.start);
        assertSame(a,c2.getActivityAt(2));
        assertFalse(b.isScheduled());
        assertNull(b.selectedResources);
    }

    @Test
    public void dependences() throws Exception {
        Activity a=activity("A",2);
        Activity b=new Activity(config);
        Activity c=new Activity(config);
        ActivityDependenceGroup d=new ActivityDependenceGroup();
        d.add(new TimeActivityDependence(a,TimeActivityDependence.BEFORE,b));
        d.add(new TimeActivityDependence(c,TimeActivityDependence.BEFORE,a));
        // a takes part in both dependences, so it counts 2, while b counts 1.
        assertEquals(2,d.countDependences(a));
        assertEquals(1,d.countDependences(b));
        b.schedule(6,new ActivityResources());
        assertEquals("unscheduled c is no conflict",0,d.getConflictActivities(a,4).size());
        c.schedule(5,new ActivityResources());
        // With b at 6 and c at 5: a at 4 conflicts only with c, a at 6 only with b, and a at 5
        // with both.
        assertSame(c,d.getConflictActivities(a,4).get(0));
        assertSame(b,d.getConflictActivities(a,6).get(0));
        assertEquals(2,d.getConflictActivities(a,5).size());
        a.schedule(0,selected(r1));
        assertTrue(a.isConsistent(new ActivityDependenceGroup()));
        assertFalse(a.isConsistent(d));
        // A hard level at slot 1, which a covers from 0, makes it inconsistent even without
        // dependences.
        a.getPreference().setLevel(1,TimePreference.HARD);
        assertFalse(a.isConsistent(new ActivityDependenceGroup()));
    }

    @Test
    public void print() throws Exception {
        // Three slots give the three columns. The header numbers them from 1.
        config.set(Config.NR_SLOTS,3);
        Resource c=new Resource(config,"C1");
        Resource te=new Resource(config,"T1");
        Resource r=new Resource(config,"R1");
        c.getPreference().setLevel(2,TimePreference.HARD);
        Problem p=new Problem(config);
        Activity a=new Activity(config);
        a.shortCut="MA";
        a.length=2;
        ActivityResources s=new ActivityResources();
        s.add(c);
        s.add(te);
        s.add(r);
        a.resources=s;
        a.schedule(0,(ActivityResources)s.clone());
        p.activities.add(a);
        File f=File.createTempFile("print",".txt");
        f.deleteOnExit();
        // Prints the group holding c over slots 0 to 3. Each covered cell lists the activity's
        // short cut and then its other resources on lines below, and the hard slot 2 shows XXXX.
        p.print(f.getPath(),new ResourceGroup(c),0,3);
        assertEquals(
            "    |1   |2   |3   |\n"+
            "----+----+----+----+\n"+
            "C1  |MA  |MA  |XXXX|\n"+
            "    |T1  |T1  |    |\n"+
            "    |R1  |R1  |    |\n"+
            "----+----+----+----+\n",
            new String(Files.readAllBytes(f.toPath())));
    }

}
