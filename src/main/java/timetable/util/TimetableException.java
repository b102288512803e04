package timetable.util;

/**
 * An error of the timetable program; its message is shown to the user.
 */
public class TimetableException extends Exception {

    public TimetableException(String message) {
        super(message);
    }

}
