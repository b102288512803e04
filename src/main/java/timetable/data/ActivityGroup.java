package timetable.data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import timetable.util.Config;
import timetable.util.TimetableException;

/**
 * A group of <a href=Activity.html>activities</a>.
 */
public class ActivityGroup {

    protected Vector activities=new Vector();
    public boolean changed=false;

    public int size() {
        return activities.size();
    }

    /**
     * Gets the activity at the index.
     * @return the activity, null outside the range
     */
    public Activity get(int i) {
        try {
            return (Activity)activities.get(i);
        } catch(ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }

    public void add(Activity activity) {
        activities.add(activity);
        changed=true;
    }

    public void remove(Activity activity) {
        activities.remove(activity);
        changed=true;
    }

    public int indexOf(Activity activity) {
        return activities.indexOf(activity);
    }

    /**
     * Adds the activity if it is not in the group yet.
     */
    public void addIfIsNot(Activity activity) {
        if (indexOf(activity)<0) add(activity);
    }

    /**
     * Adds the activities of the group that are not in this group yet.
     */
    public void addIfIsNot(ActivityGroup group) {
        for (int i=0;i<group.size();i++) {
            addIfIsNot(group.get(i));
        }
    }

    /**
     * Tests whether the group or one of its activities changed.
     */
    public boolean isChanged() {
        if (changed) return true;
        for (int i=0;i<size();i++) {
            if (get(i).changed) return true;
        }
        return false;
    }

    /**
     * Creates the copy of the group; the activities are the same objects.
     */
    public Object clone() {
        ActivityGroup g=new ActivityGroup();
        for (int i=0;i<size();i++) g.add(get(i));
        return g;
    }

    public String toString() {
        StringBuffer b=new StringBuffer();
        b.append("{");
        for (int i=0;i<size();i++) {
            if(i!=0) b.append(", ");
            b.append(get(i).shortCut);
        }
        b.append("}");
        return b.toString();
    }

    public void write(ObjectOutputStream out, ResourceGroup allResources) throws IOException {
        out.writeInt(size());
        for (int i=0;i<size();i++) {
            get(i).write(out,allResources);
            get(i).changed=false;
        }
        changed=false;
    }

    public static ActivityGroup read(ObjectInputStream in, Config config, ResourceGroup allResources) throws IOException, ClassNotFoundException, TimetableException {
        ActivityGroup g=new ActivityGroup();
        int nrActivities=in.readInt();
        for (int i=0;i<nrActivities;i++) {
            g.add(Activity.read(in,config,allResources));
        }
        g.changed=false;
        return g;
    }

}
