/*
 * Lenient decimal parsing: " 2.5 " gives 2.5 after trimming, and "abc" gives 0 through the caught
 * exception.
 */
package app.prayer.settings;

public class NumberUtil {
    /** Parses a stored decimal string; a blank or malformed value gives 0. */
    public static double parseDouble(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
