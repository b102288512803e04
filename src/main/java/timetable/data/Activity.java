package timetable.data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import timetable.util.Config;
import timetable.util.TimetableException;

/**
 * An activity (e.g. a lecture) of the given length, which needs
 * <a href=ActivityResources.html>resources</a> and has its own
 * <a href=TimePreference.html>time preference</a>. A scheduled activity
 * starts at <code>start</code> and is written in the tables of its
 * selected resources.
 */
public class Activity {

    protected Config config=null;

    /**
     * Number of time slots.
     */
    protected int nrSlots=0;

    public String shortCut=null;
    public String name=null;
    public String note=null;
    /**
     * Number of slots the activity takes.
     */
    public int length=1;
    /**
     * First slot of the scheduled activity, -1 when it is not scheduled.
     */
    public int start=-1;
    /**
     * Resources the activity needs, by position.
     */
    public ActivityResources resources=new ActivityResources();
    /**
     * Resources the scheduled activity holds, null when it is not scheduled.
     */
    public ActivityResources selectedResources=null;
    public int lastStart=-1;
    public int bestStart=-1;
    public ActivityResources lastSelectedResources=null;
    public ActivityResources bestSelectedResources=null;
    /**
     * How many times the activity was removed from the schedule.
     */
    public int nrRemoves=0;
    /**
     * The activity which removed this one last.
     */
    public Activity removedBy=null;
    public boolean canReschedule=true;
    public boolean changed=false;

    private TimePreference preference=null;

    public Activity(Config config) throws TimetableException {
        this.config=config;
        nrSlots=config.getInt(Config.NR_SLOTS);
        preference=new TimePreference(config);
    }

    public TimePreference getPreference() {
        return preference;
    }

    public void setPreference(TimePreference preference) {
        this.preference=preference;
    }

    public boolean isScheduled() {
        return start>=0;
    }

    /**
     * Tests whether the scheduled activity is written in the tables of its
     * selected resources, its own preference forbids none of its slots and
     * its dependences hold. An activity which is not scheduled is consistent.
     */
    public boolean isConsistent(ActivityDependenceGroup dependences) {
        if (!isScheduled()) return true;
        for (int i=0;i<selectedResources.size();i++) {
            if (selectedResources.isGroup(i)) {
                for (int j=0;j<selectedResources.getResources(i).size();j++) {
                    if (!selectedResources.getResources(i).get(j).isConsistentFor(this)) return false;
                }
            } else {
                if (!selectedResources.getResource(i).isConsistentFor(this)) return false;
            }
        }
        for (int k=0;k<length;k++) {
            if (preference.isHARD(start+k)) return false;
        }
        return dependences.getConflictActivities(this,start).size()==0;
    }

    /**
     * Sets the activity to the slots of one resource (or clears them).
     * Only the cells holding <code>activity</code> are changed when clearing.
     */
    private void setAt(Resource resource, Activity activity) {
        for (int k=0;k<length;k++) {
            if (activity!=null) {
                resource.setActivityAt(start+k,activity);
            } else if (resource.getActivityAt(start+k)==this) {
                resource.setActivityAt(start+k,null);
            }
        }
    }

    private void setAt(Activity activity) {
        for (int i=0;i<selectedResources.size();i++) {
            if (selectedResources.isGroup(i)) {
                for (int j=0;j<selectedResources.getResources(i).size();j++) {
                    setAt(selectedResources.getResources(i).get(j),activity);
                }
            } else {
                setAt(selectedResources.getResource(i),activity);
            }
        }
    }

    /**
     * Takes the activity out of the schedule.
     * @param by the activity which removes it, null when nobody does (a reset)
     */
    public void remove(Activity by) {
        if (!isScheduled()) return;
        setAt(null);
        start=-1;
        selectedResources=null;
        changed=true;
        if (by!=null) {
            nrRemoves++;
            removedBy=by;
        }
    }

    /**
     * Schedules the activity: writes it into the tables of the selected
     * resources from the start slot over its length.
     * @param start first slot; a negative one leaves the activity unscheduled
     * @param selected selected resources; null leaves the activity unscheduled
     */
    public void schedule(int start, ActivityResources selected) {
        if (start<0 || selected==null) {
            this.start=-1;
            selectedResources=null;
            return;
        }
        this.start=start;
        selectedResources=selected;
        setAt(this);
        changed=true;
    }

    /**
     * Tests whether the activity can be scheduled at the slot: it ends before
     * NR_SLOTS, its own preference forbids none of its slots and each position
     * of the resources can be free there (all members of a conjunctive group,
     * one member of a disjunctive group).
     * @param slot first slot
     * @param resources tested resources, null for the resources of the activity
     */
    public boolean canScheduleAt(int slot, ActivityResources resources) {
        if (resources==null) resources=this.resources;
        if (slot+length>nrSlots) return false;
        for (int k=0;k<length;k++) {
            if (preference.isHARD(slot+k)) return false;
        }
        for (int i=0;i<resources.size();i++) {
            if (resources.isGroup(i)) {
                if (resources.getResources(i).conjunctive) {
                    if (!resources.getResources(i).canAllBeFreeAt(slot,length)) return false;
                } else {
                    if (!resources.getResources(i).canOneBeFreeAt(slot,length)) return false;
                }
            } else {
                if (!resources.getResource(i).canBeFreeAt(slot,length)) return false;
            }
        }
        return true;
    }

    protected void write(ObjectOutputStream out, ResourceGroup allResources) throws IOException {
        out.writeObject(shortCut);
        out.writeObject(name);
        out.writeObject(note);
        out.writeInt(length);
        out.writeInt(start);
        out.writeBoolean(canReschedule);
        out.writeInt(nrRemoves);
        out.writeObject(preference);
        resources.write(out,allResources);
        out.writeBoolean(selectedResources!=null);
        if (selectedResources!=null) {
            selectedResources.write(out,allResources);
        }
    }

    /**
     * Reads the activity written by write. Its placement comes back in the
     * resource tables through Resource.init.
     */
    protected static Activity read(ObjectInputStream in, Config config, ResourceGroup allResources) throws IOException, ClassNotFoundException, TimetableException {
        Activity a=new Activity(config);
        a.shortCut=(String)in.readObject();
        a.name=(String)in.readObject();
        a.note=(String)in.readObject();
        a.length=in.readInt();
        a.start=in.readInt();
        a.canReschedule=in.readBoolean();
        a.nrRemoves=in.readInt();
        a.preference=(TimePreference)in.readObject();
        a.preference.config=config;
        a.resources=ActivityResources.read(in,allResources);
        if (in.readBoolean()) {
            a.selectedResources=ActivityResources.read(in,allResources);
        }
        return a;
    }

    public String toString() {
        return shortCut;
    }

}
