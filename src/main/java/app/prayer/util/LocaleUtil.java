/*
 * Picks the app language code from device settings. The Malay check runs first, then the
 * Indonesian one, each matching on language, country or one of two time zones; anything else gives
 * "en".
 */
package app.prayer.util;

import java.util.Locale;
import java.util.TimeZone;

public class LocaleUtil {
    public static String getAppLanguage() {
        String id = TimeZone.getDefault().getID();
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        if ("ms".equals(language) || "MY".equals(country) || "Asia/Kuala_Lumpur".equals(id) || "Asia/Kuching".equals(id)) {
            return "ms";
        }

        // "in" is the code Java's Locale reports for Indonesian.
        if ("in".equals(language) || "ID".equals(country) || "Asia/Jakarta".equals(id) || "Asia/Jayapura".equals(id)) {
            return "id";
        }
        return "en";
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
