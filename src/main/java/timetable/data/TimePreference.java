package timetable.data;

import java.io.Serializable;

import timetable.util.Config;
import timetable.util.TimetableException;

/**
 * Time preference: one level for each time slot
 * (<code>FREE</code> preferred, <code>SOFT</code> neutral, <code>HARD</code> forbidden).
 */
public class TimePreference implements Serializable {

    /**
     * Preferred slot.
     */
    public static final int FREE=0;
    /**
     * Neither preferred nor forbidden slot.
     */
    public static final int SOFT=1;
    /**
     * Forbidden slot.
     */
    public static final int HARD=2;

    public transient Config config=null;

    /**
     * Levels of the slots.
     */
    protected int levels[]=null;

    private TimePreference() {
    }

    /**
     * Creates the preference of NR_SLOTS slots, all of them SOFT.
     */
    public TimePreference(Config config) throws TimetableException {
        this.config=config;
        levels=new int[config.getInt(Config.NR_SLOTS)];
        for (int i=0;i<levels.length;i++) levels[i]=SOFT;
    }

    /**
     * Gets the number of slots.
     */
    public int size() {
        return levels.length;
    }

    public int getLevel(int slot) {
        return levels[slot];
    }

    public void setLevel(int slot, int level) {
        levels[slot]=level;
    }

    public boolean isHARD(int slot) {
        return levels[slot]==HARD;
    }

    public boolean isFREE(int slot) {
        return levels[slot]==FREE;
    }

    /**
     * Lists the slots of the given level, numbered from 1, e.g. "1, 2, 7".
     * @param level the level
     * @return the list
     */
    public String toString(int level) {
        StringBuffer b=new StringBuffer();
        for (int i=0;i<levels.length;i++) {
            if (levels[i]==level) {
                if (b.length()>0) b.append(", ");
                b.append(i+1);
            }
        }
        return b.toString();
    }

    /**
     * Creates the copy of the preference.
     */
    public Object clone() {
        TimePreference p=new TimePreference();
        p.config=config;
        p.levels=levels.clone();
        return p;
    }

}
