package timetable.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.Properties;

import timetable.data.TimePreference;

/**
 * Settings of a timetable: integer values under their key names and the
 * global time preference. The defaults are read from /timetable/config.properties;
 * the settings are saved with the timetable.
 */
public class Config implements Serializable {

    /**
     * Key of the number of time slots.
     */
    public static String NR_SLOTS="POCET_SLOTU";
    /**
     * Key of the number of iterations of the solver.
     */
    public static String NR_TRIES="POCET_ITERACI";

    private Properties properties=new Properties();

    /**
     * Global time preference of the timetable.
     */
    private TimePreference globalPref=null;

    private transient OutputStreamWriter logWriter=null;

    /**
     * Creates the settings with the default values.
     */
    public Config() throws TimetableException {
        try {
            InputStream is=Config.class.getResourceAsStream("/timetable/config.properties");
            try {
                properties.load(is);
            } finally {
                is.close();
            }
        } catch(IOException e) {
            throw new TimetableException(e.getMessage());
        }
        globalPref=new TimePreference(this);
    }

    /**
     * Gets an integer value.
     * @param key key of the value
     * @return the value
     * @throws TimetableException the key is missing or its value is not a number
     */
    public int getInt(String key) throws TimetableException {
        String value=properties.getProperty(key);
        if (value==null) {
            throw new TimetableException(Loc.get("timetable.config.missing",key));
        }
        try {
            return Integer.parseInt(value.trim());
        } catch(NumberFormatException e) {
            throw new TimetableException(Loc.get("timetable.config.notnumber",key));
        }
    }

    /**
     * Gets a value.
     * @param key key of the value
     * @return the value, null when the key is missing
     */
    public String get(String key) {
        return properties.getProperty(key);
    }

    public void set(String key, int value) {
        properties.setProperty(key,String.valueOf(value));
    }

    public boolean existKey(String key) {
        return properties.getProperty(key)!=null;
    }

    /**
     * Writes a line to the log, only when the key "LOG" exists.
     * @param message the line
     */
    public void log(String message) {
        if (!existKey("LOG")) return;
        try {
            getLogWriter().write(message+"\n");
            getLogWriter().flush();
        } catch(IOException e) {
        }
    }

    /**
     * Gets the writer of the log (on System.out).
     */
    public OutputStreamWriter getLogWriter() {
        if (logWriter==null) {
            logWriter=new OutputStreamWriter(System.out);
        }
        return logWriter;
    }

    /**
     * Gets the global time preference.
     */
    public TimePreference getGlobalPref() {
        return globalPref;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        globalPref.config=this;
    }

}
