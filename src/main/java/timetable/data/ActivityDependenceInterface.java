package timetable.data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A dependence between two activities.
 */
public interface ActivityDependenceInterface {

    /**
     * Tests the dependence for the given starts of the first and the second activity.
     * @return <code>true</code> if the dependence holds
     */
    boolean isOK(int activityStart1, int activityStart2);

    String getDependenceName();

    /**
     * Gets the names of the dependence types.
     */
    String[] getTypes();

    Activity getFirst();

    Activity getSecond();

    void write(ObjectOutputStream out, ActivityGroup allActivities) throws IOException;

    /**
     * Reads a dependence written by write.
     * @return the dependence read
     */
    ActivityDependenceInterface read(ObjectInputStream in, ActivityGroup allActivities) throws IOException, ClassNotFoundException;

}
