package timetable.data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 * A group of dependences between activities
 * (<a href=ActivityDependenceInterface.html>ActivityDependenceInterface</a>).
 */
public class ActivityDependenceGroup {

    protected Vector dependences=new Vector();

    public int size() {
        return dependences.size();
    }

    public ActivityDependenceInterface get(int i) {
        return (ActivityDependenceInterface)dependences.get(i);
    }

    public void add(ActivityDependenceInterface dependence) {
        dependences.add(dependence);
    }

    public void remove(ActivityDependenceInterface dependence) {
        dependences.remove(dependence);
    }

    /**
     * Gets the scheduled activities whose dependence with the activity
     * does not hold when the activity starts at the slot.
     * @param activity the activity
     * @param slot start of the activity
     * @return the conflicting activities
     */
    public ActivityGroup getConflictActivities(Activity activity, int slot) {
        ActivityGroup g=new ActivityGroup();
        for (int i=0;i<size();i++) {
            ActivityDependenceInterface d=get(i);
            if (d.getFirst()==activity && d.getSecond().isScheduled() && !d.isOK(slot,d.getSecond().start)) {
                g.addIfIsNot(d.getSecond());
            }
            if (d.getSecond()==activity && d.getFirst().isScheduled() && !d.isOK(d.getFirst().start,slot)) {
                g.addIfIsNot(d.getFirst());
            }
        }
        return g;
    }

    /**
     * Counts the dependences of the activity.
     * @param activity the activity
     * @return number of the dependences naming the activity
     */
    public int countDependences(Activity activity) {
        int sum=0;
        for (int i=0;i<size();i++) {
            if (get(i).getFirst()==activity || get(i).getSecond()==activity) sum++;
        }
        return sum;
    }

    /**
     * Writes each dependence: its class name and then its own data.
     */
    public void write(ObjectOutputStream out, ActivityGroup allActivities) throws IOException {
        out.writeInt(size());
        for (int i=0;i<size();i++) {
            out.writeObject(get(i).getClass().getName());
            get(i).write(out,allActivities);
        }
    }

    /**
     * Reads the dependences written by write; each one is read by an object
     * made with the no-argument constructor of its class.
     */
    public static ActivityDependenceGroup read(ObjectInputStream in, ActivityGroup allActivities) throws IOException, ClassNotFoundException {
        ActivityDependenceGroup g=new ActivityDependenceGroup();
        int nrDependences=in.readInt();
        for (int i=0;i<nrDependences;i++) {
            String className=(String)in.readObject();
            ActivityDependenceInterface d;
            try {
                d=(ActivityDependenceInterface)Class.forName(className).newInstance();
            } catch(InstantiationException e) {
                throw new IOException(e.toString());
            } catch(IllegalAccessException e) {
                throw new IOException(e.toString());
            }
            g.add(d.read(in,allActivities));
        }
        return g;
    }

}
