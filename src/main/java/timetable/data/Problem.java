/*
 * Holds one timetabling problem: a config, the slot count read from it, the activity list, the
 * dependences between activities and an array of resource groups. Activities are unscheduled
 * through remove(null) and placed again through schedule. saveState and saveBestState record each
 * activity's start and a clone of its selected resources, and the restore methods reset everything
 * and reschedule from that record. print renders a text grid per resource, and custom
 * writeObject/readObject store all cross-references as indices so that shared objects are rebuilt
 * as shared after loading.
 */
package timetable.data;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;

import timetable.util.Config;
import timetable.util.TimetableException;

/**
 * It contains <a href="ActivityGroup.html">ActivityGroup</a> activities, 
 * <a href="ActivityDependenceGroup.html">ActivityDependenceGroup</a> dependences,
 * and its own resources (<a href=ResourceGroup.html>ResourceGroup</a> resources[]).
 * It defines which activities are involved in the process of creating the timetable.
 */
public class Problem implements Serializable{
    
    public Config config=null;
    
    /**
     * Width of the timetable in slots, taken from Config.NR_SLOTS both in the constructor and in
     * readObject; print sizes every row and its per-resource slot array by it.
     */
    private int nrSlots=0;
    
    public ActivityGroup activities=new ActivityGroup();
    public ActivityDependenceGroup dependences=new ActivityDependenceGroup();
    /**
     * Stays null until assigned from outside; isChanged and writeObject read resources.length, so
     * it must be set before either is called.
     */
    public ResourceGroup[] resources=null;
    
    /**
     * Copies references only, so afterwards both problems share the same activity group,
     * dependence group and resource array, and a change through one is seen through the other.
     */
    public void setProblem(Problem problem) {
        this.config=problem.config;
        this.nrSlots=problem.nrSlots;       
        this.activities=problem.activities;
        this.dependences=problem.dependences;
        this.resources=problem.resources;
    }
    
    public Problem(Config config) throws TimetableException {
        this.config=config;
        nrSlots=config.getInt(Config.NR_SLOTS);
    }
    
    /**
     * this(config) re-reads the slot count from the config, and the remaining fields are shared
     * with the source problem rather than copied.
     */
    public Problem(Problem problem) throws TimetableException {
        this(problem.config);
        this.activities=problem.activities;
        this.dependences=problem.dependences;
        this.resources=problem.resources;
    }
    
    /**
     * Checks if all activities are consistent with respect to the dependences,
     * and if not removes them from the schedule.
     * @throws TimetableException propagate upwards
     */
    public void checkConsistency() throws TimetableException {
        // we are looking for not consistent activities
        for(int i=0;i<activities.size();i++) {
            Activity a=activities.get(i);
            // An activity that fails its dependences is unscheduled with the same remove(null)
            // call that reset uses, but it stays in the activity list.
            if(!a.isConsistent(dependences)){
                a.remove(null);
            }
        }        
    }
    
    public boolean isChanged() {
        boolean b=false;
        // The loop stops at the first resource group that reports a change, because b then stays
        // true.
        for(int i=0;i<resources.length && !b;i++) {
            b=b||resources[i].isChanged();
        }
        if(activities.isChanged()||b) return true;
        return false;
    }

    /**
     * Returns a new group holding references to the activities whose isScheduled is false; the
     * problem's own activity group is not changed.
     */
    public ActivityGroup unscheduledActivities() {
        ActivityGroup g=new ActivityGroup();
        for(int i=0;i<activities.size();i++) {
            if(!activities.get(i).isScheduled()) {
                g.add(activities.get(i));
            }
        }
        return g;
    }
    
    /** 
     * Removes all activities from resources.
     */
    public void reset() {
        for(int i=0;i<activities.size();i++){
            activities.get(i).remove(null);
        }
    }

    /** 
     * Resets the remove counters of all activities.
     */
    public void clearCounts() {
        for(int i=0;i<activities.size();i++){
            activities.get(i).nrRemoves=0;
        }
    }


    
    /** 
     * Saves current state.
     */
    public void saveState() {
        for(int i=0;i<activities.size();i++){
            
            // A null selection is recorded as null; otherwise a clone is kept, so later changes to
            // the live selection do not alter the snapshot.
            if(activities.get(i).selectedResources==null) {
                activities.get(i).lastSelectedResources=null;
            } else {
                activities.get(i).lastSelectedResources=(ActivityResources)activities.get(i).selectedResources.clone();
            }
            activities.get(i).lastStart=activities.get(i).start;           
        }
    }

    /** 
     * Restores the last saved state.
     */
    public void restoreLastState() {
        // Every activity is removed first, so rescheduling one into its saved start cannot collide
        // with slots still held by another activity's current placement. The saved selection is
        // cloned again so that the same snapshot can be restored more than once.
        reset();
        for(int i=0;i<activities.size();i++){
            activities.get(i).start=activities.get(i).lastStart;
            activities.get(i).schedule(
                activities.get(i).start,
                activities.get(i).lastSelectedResources!=null?(ActivityResources)activities.get(i).lastSelectedResources.clone():null);
        }
    }

    /** 
     * Saves current state as the best state.
     */
    public void saveBestState() {
        for(int i=0;i<activities.size();i++){
            if(activities.get(i).selectedResources==null) {
                activities.get(i).bestSelectedResources=null;
            } else {
              // Same snapshot as saveState but into the best* fields, so a best solution survives
              // later saveState calls.
              activities.get(i).bestSelectedResources=(ActivityResources)activities.get(i).selectedResources.clone();
            }
            activities.get(i).bestStart=activities.get(i).start;
        }
    }

    /** 
     * Restores the best saved state.
     */
    public void restoreBestState() {
        // Same order as restoreLastState: clear every placement first, then reschedule each
        // activity from a fresh clone of its best snapshot.
        reset();
        for(int i=0;i<activities.size();i++){
            activities.get(i).start=activities.get(i).bestStart;
            activities.get(i).schedule(
                activities.get(i).start,
                activities.get(i).bestSelectedResources!=null?(ActivityResources)activities.get(i).bestSelectedResources.clone():null);           
        }
    }
    
    /**
     * Creates string of the given length, which starts with string "s". 
     * Rest of string is " ".
     * @param s string
     * @param length requested length of string
     * @return requested string
     */
    private static String subStr(String s, int length) {
        // Pads with spaces and then truncates to exactly length characters, e.g. subStr("12",4)
        // gives "12  " and subStr("ABCDEF",4) gives "ABCD".
        while (s.length()<length) {
            s=s+" ";
        }
        if (s.length()>length) s=s.substring(0,length);
        return s;
    }
    
    /**
     * Make special line. E.g. "----+----+----+----+----+----+----+"
     */
    private void writeLine(OutputStreamWriter osw) throws IOException {
        // One cell for the label column plus one per slot, e.g. nrSlots=3 writes
        // "----+----+----+----+".
        osw.write("----+");
        for (int i=0;i<nrSlots;i++) {
            osw.write("----+");
        }
        osw.write("\n");        
    }
     
    /**
     * Writes head of timetable
     */
    protected void writeHead(OutputStreamWriter osw) throws IOException {
        int i;
        osw.write("    |");
        for (i=0;i<nrSlots;i++) {
            // Slot numbers are shown 1-based, each in a 4-character cell, matching the label cell
            // "    |".
            osw.write(subStr(String.valueOf(i+1),4)+"|");
        }
        osw.write("\n");
        writeLine(osw);
    }
    
    /** 
     * Writes timetable as text format to the given file.
     */
    public void print(String file, ResourceGroup allResources, int order, int size) throws TimetableException {
        try {
            FileOutputStream fos=new FileOutputStream(file);
            OutputStreamWriter osw=new OutputStreamWriter(fos);
            try {
                print(osw, allResources, order, size);
            } finally {
                osw.flush();
                osw.close();
                fos.close();
            }
        } catch(IOException e) {
            throw new TimetableException(e.getMessage());
        }
    }
    
    /** 
     * Writes timetable as text format
     */
    public void print(OutputStreamWriter osw, ResourceGroup allResources, int order, int size) throws IOException {
        int i,j,k,r;
        Activity a[];
        int nrScheduled=0;
        int writtenSlots=0;
        writeHead(osw);
        for (i=0;i<allResources.size();i++) {
            osw.write(subStr(allResources.get(i).shortCut,4)+"|");
            a=new Activity[nrSlots];
            for (j=0;j<activities.size();j++) {
                // An activity belongs to this row only when it is scheduled, its resource at
                // position order is a single resource rather than a group, and that resource is
                // this very object (identity, not equals).
                if (
                    activities.get(j).isScheduled() &&
                    !activities.get(j).selectedResources.isGroup(order) &&
                    activities.get(j).selectedResources.getResource(order)==allResources.get(i)) {
                    nrScheduled++;
                    for (k=0;k<activities.get(j).length;k++) {
                        // Each slot from start to start+length-1 is claimed; on an overlap the
                        // activity already in the slot is kept and a message goes to standard
                        // error.
                        if (a[activities.get(j).start+k]!=null) {
                            System.err.println("PRUSER");
                        } else {
                            a[activities.get(j).start+k]=activities.get(j);
                        }
                    }
                }
            }
            for (j=0;j<nrSlots;j++) {
                if (a[j]!=null) {
                    osw.write(subStr(a[j].shortCut,4)+"|");
                    writtenSlots++;
                } else if(allResources.get(i).preference.isHARD(j)) {
                    osw.write("XXXX|");
                } else {
                    osw.write("    |");
                }
            }
            osw.write("\n");
            // One extra line per other position r, showing what each placed activity uses there,
            // e.g. order=0 and size=3 give detail lines for r=1 and r=2. A group prints as its
            // toString, such as "{A, B}", cut to four characters.
            for (r=0;r<size;r++) {
                if (r!=order) {
                    osw.write("    |");
                    for (j=0;j<nrSlots;j++) {
                        if (a[j]!=null && a[j].selectedResources.isGroup(r)) {
                            osw.write(subStr(a[j].selectedResources.getResources(r).toString(),4)+"|");
                        } else if (a[j]!=null) {
                            osw.write(subStr(a[j].selectedResources.getResource(r).shortCut,4)+"|");
                        } else {
                            osw.write("    |");
                        }
                    }
                    osw.write("\n");
                }
            }
            writeLine(osw);
        }
        osw.flush();
    }
    
    private void writeObject(ObjectOutputStream out) throws IOException {
        // All groups are flattened into one list whose positions serve as resource indices in the
        // stream.
        ResourceGroup allResources=new ResourceGroup();
        for (int i=0;i<resources.length;i++) {
            for (int j=0;j<resources[i].size();j++) {
                allResources.add(resources[i].get(j));
            }
        }
        // Write order is config, resource definitions with activity indices, activities with
        // resource indices, group count, groups as resource indices, then dependences as activity
        // indices; readObject must read in exactly this order.
        out.writeObject(config);
        allResources.write(out,activities);
        activities.write(out,allResources);
        out.writeInt(resources.length);
        for (int i=0;i<resources.length;i++) {
            resources[i].write(out,allResources);
        }
        dependences.write(out,activities);
    }
    
    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException, TimetableException, Exception {     
        config=(Config)in.readObject();
        nrSlots=config.getInt(Config.NR_SLOTS);
        // Resources come back with their slot tables as raw indices, because the activities do not
        // exist yet.
        ResourceGroup allResources=ResourceGroup.read(in,config);
        activities=ActivityGroup.read(in,config,allResources);
        // Only now can each resource's index table be turned into Activity references; this must
        // follow reading the activities.
        allResources.init(activities);
        resources=new ResourceGroup[in.readInt()];
        for (int i=0;i<resources.length;i++) {
            // Groups resolve indices into the same Resource objects held in allResources, so a
            // resource shared between groups stays shared.
            resources[i]=ResourceGroup.read(in,allResources);
        }
        dependences=ActivityDependenceGroup.read(in,activities);
    }
    
    public void save(String file) throws Exception {
        ObjectOutputStream oos=new ObjectOutputStream(new FileOutputStream(file));
        try {
            // Serialising this invokes the private writeObject above.
            oos.writeObject(this);
        } finally {
            oos.flush();
            oos.close();
        }
    }
    
    public static Problem load(String file) throws Exception {
       FileInputStream fis=new FileInputStream(file);
       Problem p=null;
       try {
           // The stream is read through Problem's readObject; the underlying file is closed even
           // if reading fails.
           p=(Problem)new ObjectInputStream(fis).readObject();
       } finally {
           fis.close();
       }
       return p;
    }

}
