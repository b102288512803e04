package timetable.data;

/**
 * A dependence of the type <code>type</code> between the activities
 * <code>first</code> and <code>second</code>.
 */
public abstract class AbstractActivityDependence implements ActivityDependenceInterface {

    public Activity first=null;
    public Activity second=null;
    public int type=0;

    public AbstractActivityDependence() {
    }

    public AbstractActivityDependence(Activity first, Activity second) {
        this.first=first;
        this.second=second;
    }

    public Activity getFirst() {
        return first;
    }

    public Activity getSecond() {
        return second;
    }

}
