package timetable.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the program, read from the bundle timetable.texts.
 */
public class Loc {

    private static ResourceBundle texts=ResourceBundle.getBundle("timetable.texts");

    /**
     * Gets the text of a key.
     * @param key key of the text
     * @return the text, or the key itself when the bundle does not have it
     */
    public static String get(String key) {
        try {
            return texts.getString(key);
        } catch(MissingResourceException e) {
            return key;
        }
    }

    /**
     * Gets the text of a key with {0} replaced by the argument.
     * @param key key of the text
     * @param arg text put in place of {0}
     * @return the text
     */
    public static String get(String key, String arg) {
        return get(key).replace("{0}",String.valueOf(arg));
    }

}
