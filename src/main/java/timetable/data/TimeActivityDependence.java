/*
 * Models a timing constraint between two activities: one of six type codes, each also an index
 * into TYPES for its localised display name. isOK judges a pair of start slots against the type
 * using the activities' lengths, and write/read store the dependence as two activity indices with
 * the type between them.
 */
package timetable.data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import timetable.util.Loc;

public class TimeActivityDependence extends AbstractActivityDependence {

  public static int NO_DEPENDENCE=0;
  public static int BEFORE=1;
  public static int CLOSELY_BEFORE=2;
  public static int AFTER=3;
  public static int CLOSELY_AFTER=4;
  public static int CONCURRENCY=5;
  
  public static String DEPENDENCE_NAME=Loc.get("timetable.dependence.timedep");
  
  protected static String []TYPES={
  	Loc.get("timetable.dependence.timedep.no"),
    Loc.get("timetable.dependence.timedep.before"),
    Loc.get("timetable.dependence.timedep.closelybefore"),
    Loc.get("timetable.dependence.timedep.after"),
    Loc.get("timetable.dependence.timedep.closelyafter"),
    Loc.get("timetable.dependence.timedep.concurrently") 
  };
  
  public TimeActivityDependence() {
  }

  public String getDependenceName() {
    return DEPENDENCE_NAME;
  }
  
  public String []getTypes() {
    return TYPES;
  }
  
  public TimeActivityDependence(Activity first, int type, Activity second) 
  {
  
    super(first,second);

    this.type=type;

  }


  /**
   * A start of -1, or type NO_DEPENDENCE, counts as satisfied; a type code outside those listed
   * falls through to false.
   */
  public boolean isOK(int activityStart1,int activityStart2) {
    if(type==NO_DEPENDENCE||activityStart1==-1||activityStart2==-1)
      return true;

    if(type==BEFORE) 
    { 
      // The first activity must end no later than the second starts, e.g. first length 2 at slot 3
      // ends at 5, so start2=5 or more passes and start2=4 fails.
      if(activityStart1+first.length>activityStart2) 
      { 
        return false;
      } else {
        return true;
      }
    } else 

    if(type==CLOSELY_BEFORE) 
    { 
      // Unlike BEFORE, the second must start exactly where the first ends: with the numbers above
      // only start2=5 passes.
      if(activityStart1+first.length!=activityStart2) 
      { 
        return false;
      } else {
        return true;
      }
    } else 
    
    if(type==AFTER) 
    {

      if(activityStart2+second.length>activityStart1) 
      { 
        return false;
      } else {
        return true;
      }
    } else  

    if(type==CLOSELY_AFTER) 
    { 
      if(activityStart2+second.length!=activityStart1) 
      { 
        return false;
      } else {
        return true;
      }
    } else 

    if(type==CONCURRENCY) 
    { 
      // Passes only when one interval lies wholly within the other, e.g. [2,6) and [3,5) pass,
      // while partial overlap such as [2,4) and [3,6) fails.
      if((activityStart1<=activityStart2&&activityStart2+second.length<=activityStart1+first.length)||
       (activityStart2<=activityStart1&&activityStart1+first.length<=activityStart2+second.length)) 
      { 
        return true;
      } else {
        return false;
      }
    } else {

      return false;
    }

  }
  
  public String toString() {
    // type must be between 0 and 5, since it indexes TYPES directly.
    return "DEP "+first.shortCut+" "+TYPES[type]+" "+second.shortCut;
  }
  
  public void write(ObjectOutputStream out,ActivityGroup allActivities) throws IOException {
    out.writeInt(allActivities.indexOf(first));
    out.writeInt(type);
    out.writeInt(allActivities.indexOf(second));
  }
  
  public ActivityDependenceInterface read(ObjectInputStream in, ActivityGroup allActivities) throws IOException, ClassNotFoundException {
    // Java evaluates the arguments left to right, so the three reads consume first index, type and
    // second index in the order write produced them.
    return new TimeActivityDependence(allActivities.get(in.readInt()),in.readInt(),allActivities.get(in.readInt()));
  }
  
}
