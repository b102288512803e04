package timetable.school.data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import timetable.data.Activity;
import timetable.data.ActivityResources;
import timetable.data.Problem;
import timetable.data.ResourceGroup;
import timetable.util.Config;
import timetable.util.Loc;
import timetable.util.TimetableException;

/**
 * The timetable of a school. Its resources are the classes, the teachers,
 * the rooms and the special resources; the class groups (conjunctive groups
 * of classes) are kept in <code>classGroups</code>.
 */
public class SchoolProblem extends Problem {

    public static final int CLASSES=0;
    public static final int TEACHERS=1;
    public static final int ROOMS=2;
    public static final int SPEC_RES=3;

    /**
     * The class groups, each a conjunctive ResourceGroup of classes.
     */
    public transient ActivityResources classGroups=null;

    public SchoolProblem(Config config) throws TimetableException {
        super(config);
        resources=new ResourceGroup[4];
        resources[CLASSES]=new ResourceGroup(Loc.get("timetable.school.resources.classes"));
        resources[TEACHERS]=new ResourceGroup(Loc.get("timetable.school.resources.teachers"));
        resources[ROOMS]=new ResourceGroup(Loc.get("timetable.school.resources.rooms"));
        resources[SPEC_RES]=new ResourceGroup(Loc.get("timetable.school.resources.specres"));
        classGroups=new ActivityResources();
    }

    public ResourceGroup getAllClasses() {
        return resources[CLASSES];
    }

    public ResourceGroup getAllTeachers() {
        return resources[TEACHERS];
    }

    public ResourceGroup getAllRooms() {
        return resources[ROOMS];
    }

    public ResourceGroup getAllSpecRes() {
        return resources[SPEC_RES];
    }

    /**
     * Tests whether the timetable or one of its class groups changed.
     */
    public boolean isChanged() {
        if (super.isChanged()) return true;
        for (int i=0;i<classGroups.size();i++) {
            if (classGroups.getResources(i).isChanged()) return true;
        }
        return false;
    }

    /**
     * All resources in the order of resources[], as Problem writes them.
     */
    private ResourceGroup allResources() {
        ResourceGroup allResources=new ResourceGroup();
        for (int i=0;i<resources.length;i++) {
            for (int j=0;j<resources[i].size();j++) {
                allResources.add(resources[i].get(j));
            }
        }
        return allResources;
    }

    /**
     * Points each position holding a group equal to a class group at that class group.
     */
    private void linkClassGroups(ActivityResources r) {
        if (r==null) return;
        for (int i=0;i<r.size();i++) {
            if (r.isGroup(i)) {
                for (int j=0;j<classGroups.size();j++) {
                    if (classGroups.getResources(j).equals(r.getResources(i))) {
                        r.set(i,classGroups.getResources(j));
                    }
                }
            }
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        classGroups.write(out,allResources());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        classGroups=ActivityResources.read(in,allResources());
        for (int i=0;i<activities.size();i++) {
            Activity a=activities.get(i);
            linkClassGroups(a.resources);
            linkClassGroups(a.selectedResources);
        }
        // the groups were filled while reading, an opened timetable is not changed
        for (int i=0;i<resources.length;i++) {
            resources[i].changed=false;
        }
        for (int i=0;i<classGroups.size();i++) {
            classGroups.getResources(i).changed=false;
        }
    }

}
