package timetable.data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import timetable.util.Config;
import timetable.util.TimetableException;

/** 
 * A resource with its time preference (<a href=TimePreference.html>TimePreference</a>)
 * and a table of <a href=Activity.html>activities</a> assigned to its time slots.
 * @see timetable.data.ResourceGroup
 */

public class Resource {
    
    protected Config config=null;
    /**
     * Maximum allowed length of short cut.
     */
    public static int SHORT_CUT_MAX_LENGTH=7;
    /**
     * Short cut of resource.
     */
    public String shortCut=null;
    /**
     * Name of resource.
     */
    public String name=null;
    /**
     * Short note around resorces.
     */
    public String note=null;
    /**
     * Preference of resource. It describe preference of time periods 
     * when resource is available. 
     */
    protected TimePreference preference=null;
    /** 
     * Table of resource, it describe assignment of activities
     * and time periods of terms.
     */
    protected Activity table[]=null;
    
    protected int tableIndexes[]=null;
    /**
     * Conctsructor of resource
     */
    public Resource(Config config) throws TimetableException {
        this.config=config;
        this.preference=new TimePreference(config);
        table=new Activity[config.getInt(Config.NR_SLOTS)];
        for (int i=0;i<table.length;i++) table[i]=null;
    }
    
    /** 
     * Conctsructor of resource
     * @param shortCut Short cut, truncated to SHORT_CUT_MAX_LENGTH characters.
     */
    public Resource(Config config, String shortCut, String name, String note) throws TimetableException {
        this(config);
        this.name=name;
        this.shortCut=(shortCut!=null&&shortCut.length()>SHORT_CUT_MAX_LENGTH)?shortCut.substring(0,SHORT_CUT_MAX_LENGTH):shortCut;
        this.note=note;        
    }
    
    /** 
     * Conctsructor of resource
     * @param name Name of resource, used also as its short cut
     */
     public Resource(Config config, String name) throws TimetableException {
        this(config,name,name,null);
    }
   
    /**
     * Gets preference of resource.
     * @return {@link TimePreference} of resource
     */
    public TimePreference getPreference() {
        return preference;
    }
   
    /**
     * Sets preference of resource.
     * @param preference {@link TimePreference} of resource
     */
    public void setPreference(TimePreference preference) {
        this.preference=preference;
    }

    
    /**
     * Gets the activity assigned to the corresponding slot 
     * of the resource.
     * If the slot is free, then the return value is null.
     * @param slot Time slot
     * @return The activity assigned to the slot.
     */
    public Activity getActivityAt(int slot) {
        return table[slot];
    }
     
    /**
     * Sets activity to the input slot.
     * @param slot Time slot
     * @param activity The activity
     */
    public void setActivityAt(int slot,Activity activity) {
        table[slot]=activity;
    }
     
    /**
     * Tests the resource availability for a given time slot
     * @param slot Time slot
     * @return <code>true</code> if the resource could be scheduled in
     *         the given time slot, <code>false</code> otherwise.
     */
    public boolean isFreeAt(int slot) {
        if(!preference.isHARD(slot)&&getActivityAt(slot)==null) return true;
        return false;
    }

    /**
     * Test availability of the resource in a given time slot
     * under the condition that activities can be rescheduled.
     * @param slot Time slot
     * @return <code>true</code> the resource may be free in a given time slot,
     *         <code>false</code> otherwise.
     */
    public boolean canBeFreeAt(int slot) {
        if(!preference.isHARD(slot)&&(getActivityAt(slot)==null||getActivityAt(slot).canReschedule)) return true;
        return false;
    }
    
    /**
     * Tests the availability of the resource in a given range of the slots 
     * under the condition that activities can be rescheduled.
     * @param slot Time slot used as range starting-point.
     * @param length Length of range
     * @return <code>true</code> the resource may be free from the given slot
     *         to the end-point of the range slot (<code>slot</code>+<code>length</code>),
     *         <code>false</code> otherwise. 
     */
    public boolean canBeFreeAt(int slot,int length) {
        for (int j=0;j<length;j++) {
            if (!canBeFreeAt(slot+j)) return false;
        }
        return true;
    }
       
    /**
     * Tests the resource availability in a given range of the slots
     * @param slot Time slot used as range starting-point.
     * @param length Length of range
     * @return <code>true</code> the resource is free from the given slot
     * to the end-point of the range slot (<code>slot</code>+<code>length</code>),
     * <code>false</code> otherwise.
     */
    public boolean isFreeAt(int slot,int length) {
        for (int j=0;j<length;j++) {
            if (!isFreeAt(slot+j)) return false;
        }
        return true;
    }
        
    /**
     * Tests whether the resource is assigned to the activity in
     * all the time slots of this activity and none of these slots
     * is forbidden for the resource.
     * @param activity The tested activities
     * @return <code>true</code> the resource is assigned to the activity
     *         in all time slots of this activity,
     *         <code>false</code> otherwise.
     */     
    public boolean isConsistentFor(Activity activity) {
        for (int i=activity.start;i<activity.start+activity.length;i++) {
            if (preference.isHARD(i)||table[i]!=activity) return false;
        }
        return true;
    }

    /**
     * Gets the activities assigned to the several slots
     * from a range of the slots
     * @param slot Time slot used as range starting-point.
     * @param length Length of range
     * @return activities assigned to the range slots
     *         (from <code>slot</code> to <code>slot</code>+<code>length</code>).
     */
    public ActivityGroup getActivitiesAt(int slot,int length) {
        ActivityGroup ag=new ActivityGroup();
        for (int j=0;j<length;j++)  {
            if (getActivityAt(slot+j)!=null) {
                ag.addIfIsNot(getActivityAt(slot+j));
            }
        }            
        return ag;
    }
    
    protected void write(ObjectOutputStream out,ActivityGroup allActivities) throws IOException {
        out.writeObject(shortCut);
        out.writeObject(name);
        out.writeObject(note);
        out.writeObject(preference);
        out.writeInt(table.length);
        for (int i=0;i<table.length;i++) {
            if (getActivityAt(i)!=null) {
                out.writeInt(allActivities.indexOf(getActivityAt(i)));
            } else {
                out.writeInt(-1);
            }
        }
    }
    
    protected static Resource read(ObjectInputStream in, Config config) throws IOException, ClassNotFoundException, TimetableException {
        Resource r=new Resource(config);
        r.shortCut=(String)in.readObject();
        r.name=(String)in.readObject();
        r.note=(String)in.readObject();
        r.preference=(TimePreference)in.readObject();
        r.preference.config=config;
        r.table=null;
        r.tableIndexes=new int[in.readInt()];
        for (int i=0;i<r.tableIndexes.length;i++) {
            r.tableIndexes[i]=in.readInt();
        }
        return r;
    }

    protected void write(ObjectOutputStream out,ResourceGroup allResources) throws IOException {
        out.writeInt(allResources.indexOf(this));
    }
    
    protected static Resource read(ObjectInputStream in, ResourceGroup allResources) throws IOException {
        return allResources.get(in.readInt());
    }
    
    protected void init(ActivityGroup allActivities) {
        if (tableIndexes==null) return;
        table=new Activity[tableIndexes.length];
        for (int i=0;i<this.table.length;i++) {
            if (tableIndexes[i]==-1) {
                table[i]=null;
            } else {
                table[i]=allActivities.get(tableIndexes[i]);
            }
        }
        tableIndexes=null;
    }

    public String toString() {
        return shortCut;
    }

}
