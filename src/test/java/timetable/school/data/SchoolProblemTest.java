/*
 * Tests saving and loading a school problem through Problem.load, the text grid written by print,
 * and the rejection of a plain text file. The helpers build activities whose four entries are
 * class, teacher, the rooms group and special resources, and selected() puts one room in place of
 * the rooms group. saveAndLoad checks what a reload brings back: config values, preferences,
 * schedules, placements in resource tables and dependences. It also checks that each class group
 * stays one shared object, so a rename through its table model reaches the activities and marks
 * the problem changed.
 */
package timetable.school.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.OutputStreamWriter;

import org.junit.Test;

import timetable.data.Activity;
import timetable.data.ActivityResources;
import timetable.data.Problem;
import timetable.data.Resource;
import timetable.data.ResourceGroup;
import timetable.data.TimeActivityDependence;
import timetable.data.TimePreference;
import timetable.school.gui.GroupedClassTableModel;
import timetable.util.Config;

public class SchoolProblemTest {

    /**
     * Set by each test before the first helper call; add() and activity() read it.
     */
    Config config;

    Resource add(ResourceGroup g, String name) throws Exception {
        Resource r=new Resource(config,name);
        g.add(r);
        return r;
    }

    Activity activity(SchoolProblem p, String shortCut, Object cls, Resource teacher, ResourceGroup spec) throws Exception {
        Activity a=new Activity(config);
        a.shortCut=shortCut;
        // Entry 0 takes either a single class or a class group.
        if (cls instanceof ResourceGroup) a.resources.add((ResourceGroup)cls); else a.resources.add((Resource)cls);
        a.resources.add(teacher);
        a.resources.add(p.getAllRooms());
        a.resources.add(spec);
        p.activities.add(a);
        return a;
    }

    ActivityResources selected(Activity a, Resource room) {
        // Works on a clone of the activity's resource list and puts the chosen room in entry 2 in
        // place of the rooms group.
        ActivityResources s=(ActivityResources)a.resources.clone();
        s.set(2,room);
        return s;
    }

    @Test
    public void saveAndLoad() throws Exception {
        config=new Config();
        config.set(Config.NR_TRIES,500);
        // The global slot 5 and teacher T1's slot 0 are made hard, to be read back after loading.
        config.getGlobalPref().setLevel(5,TimePreference.HARD);
        SchoolProblem p=new SchoolProblem(config);
        Resource c1=add(p.getAllClasses(),"C1");
        Resource c2=add(p.getAllClasses(),"C2");
        Resource t1=add(p.getAllTeachers(),"T1");
        Resource t2=add(p.getAllTeachers(),"T2");
        add(p.getAllRooms(),"R1");
        Resource r2=add(p.getAllRooms(),"R2");
        Resource lab=add(p.getAllSpecRes(),"LAB");
        t1.getPreference().setLevel(0,TimePreference.HARD);
        ResourceGroup group=new ResourceGroup(new Resource[] {c1,c2});
        group.conjunctive=true;
        group.name="Both";
        group.shortCut="B";
        p.classGroups.add(group);
        ResourceGroup spec=new ResourceGroup(lab);
        spec.conjunctive=true;
        ResourceGroup none=new ResourceGroup();
        none.conjunctive=true;
        Activity a1=activity(p,"A1",group,t1,spec);
        // With length 2 and start 1, A1 covers slots 1 and 2, so after loading C2 holds it at slot
        // 2 and LAB holds it at slot 1.
        a1.length=2;
        Activity a2=activity(p,"A2",c1,t2,none);
        a2.getPreference().setLevel(3,TimePreference.FREE);
        // A2 gets a free slot 3 and canReschedule false; A3 is left unscheduled.
        a2.canReschedule=false;
        activity(p,"A3",c2,t2,none);
        p.dependences.add(new TimeActivityDependence(a1,TimeActivityDependence.BEFORE,a2));
        // A1 starts at slot 1 and A2 at slot 4, both in room R2.
        a1.schedule(1,selected(a1,r2));
        a2.schedule(4,selected(a2,r2));
        assertTrue(p.isChanged());

        File f=File.createTempFile("timetable",".tt");
        f.deleteOnExit();
        p.save(f.getPath());
        // Saving clears the changed flag, and loading must start with the flag clear too.
        assertFalse(p.isChanged());

        SchoolProblem q=(SchoolProblem)Problem.load(f.getPath());
        assertFalse(q.isChanged());
        assertEquals(500,q.config.getInt(Config.NR_TRIES));
        assertTrue(q.config.getGlobalPref().isHARD(5));
        // The group at the TEACHERS index of the loaded problem is named "Teachers".
        assertEquals("Teachers",q.resources[SchoolProblem.TEACHERS].getName());
        assertEquals(2,q.getAllRooms().size());
        assertTrue(q.getAllTeachers().get(0).getPreference().isHARD(0));
        assertEquals(3,q.activities.size());
        Activity b1=q.activities.get(0);
        Activity b2=q.activities.get(1);
        assertEquals(1,b1.start);
        assertEquals(2,b1.length);
        assertTrue(b2.getPreference().isFREE(3));
        assertFalse(b2.canReschedule);
        assertFalse(q.activities.get(2).isScheduled());
        // placements in the resource tables
        Resource qc2=q.getAllClasses().get(1);
        assertSame(b1,qc2.getActivityAt(2));
        assertSame(b1,q.getAllSpecRes().get(0).getActivityAt(1));
        assertSame(b2,q.getAllRooms().get(1).getActivityAt(4));
        assertSame(q.getAllRooms().get(1),b1.selectedResources.getResource(2));
        // Every loaded activity must still agree with the dependence A1 before A2.
        for (int i=0;i<q.activities.size();i++) {
            assertTrue(q.activities.get(i).isConsistent(q.dependences));
        }
        assertSame(b2,q.dependences.get(0).getSecond());
        // the class group is one object
        ResourceGroup g=q.classGroups.getResources(0);
        // The same group object sits in classGroups, in the activity's resources and in its
        // selected resources, and it holds the loaded C2. A rename through any of them is
        // therefore seen by all.
        assertSame(g,b1.resources.getResources(0));
        assertSame(g,b1.selectedResources.getResources(0));
        assertSame(qc2,g.get(1));
        // Column 1 of row 0 in the grouped class table is the group name; the edit must also set
        // the changed flag.
        new GroupedClassTableModel(q.classGroups).setValueAt("Both classes",0,1);
        assertEquals("Both classes",b1.resources.getResources(0).name);
        assertTrue(q.isChanged());
    }

    @Test
    public void printWritesGroupPositionsAndEveryRow() throws Exception {
        config=new Config();
        // Three slots give the header columns 1, 2 and 3 after the four-wide label column, and
        // every cell is padded to four characters and followed by "|".
        config.set(Config.NR_SLOTS,3);
        SchoolProblem p=new SchoolProblem(config);
        Resource c1=add(p.getAllClasses(),"C1");
        Resource c2=add(p.getAllClasses(),"C2");
        Resource t1=add(p.getAllTeachers(),"T1");
        Resource r1=add(p.getAllRooms(),"R1");
        ResourceGroup group=new ResourceGroup(new Resource[] {c1,c2});
        group.conjunctive=true;
        ResourceGroup spec=new ResourceGroup(add(p.getAllSpecRes(),"LAB"));
        spec.conjunctive=true;
        Activity a1=activity(p,"A1",c1,t1,spec);
        Activity a2=activity(p,"A2",group,t1,spec);
        a1.schedule(0,selected(a1,r1));
        // its own position 0 is a group: not in the grid of the classes
        a2.schedule(2,selected(a2,r1));
        ByteArrayOutputStream out=new ByteArrayOutputStream();
        p.print(new OutputStreamWriter(out),p.getAllClasses(),0,p.resources.length);
        String line="----+----+----+----+\n";
        String empty="    |    |    |    |\n";
        // Each class prints four lines: the activity short cut, teacher, room and special
        // resources. The class short cut appears only on the first line, and A1 at slot 0 shows
        // under column 1. C2 stays empty because A2 sits on the group, not on C2.
        assertEquals("    |1   |2   |3   |\n"+line
                +"C1  |A1  |    |    |\n"+"    |T1  |    |    |\n"+"    |R1  |    |    |\n"+"    |{LAB|    |    |\n"+line
                +"C2  |    |    |    |\n"+empty+empty+empty+line,
                out.toString());
    }

    @Test
    public void loadNotTimetable() throws Exception {
        File f=File.createTempFile("text",".txt");
        f.deleteOnExit();
        FileWriter w=new FileWriter(f);
        w.write("not a timetable\n");
        w.close();
        // Any exception passes; reaching fail() means the plain text was accepted as a timetable.
        try {
            Problem.load(f.getPath());
            fail();
        } catch(Exception e) {
        }
    }

}
