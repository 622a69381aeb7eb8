/*
 * Stores app settings in a Tray preferences module named "general", with typed getters and setters
 * over string keys. Location, state, zone, method and country are kept per mode: isAuto() picks
 * the auto or manual key, and some getters fall back to another key when their own is empty. A few
 * flags are read-and-mark: one call returns the stored flag and writes the opposite value, so
 * later calls get a different result. When the module is first created, onCreate copies the keys
 * of the legacy SharedPreferences file of the same name into it.
 */
package app.prayer.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import app.notification.Logger;
import net.grandcentrix.tray.TrayPreferences;
import net.grandcentrix.tray.core.SharedPreferencesImport;

public class SettingsPreferences extends TrayPreferences {

    /**
     * Language codes indexed by the int stored under "lang". getLanguageCode reads entry
     * getLang(), so the stored value must stay within 0..6 or the lookup throws
     * ArrayIndexOutOfBoundsException; the default 0 gives "en".
     */
    public static class LanguageCodes {
        public static final String[] languages = {
                "en",
                "ms",
                "id",
                "hi",
                "ur",
                "ar-jal",
                "ar-muy",
        };
    }

    public SettingsPreferences(Context context) {
        // Binds to the Tray module "general" at version 1; that version is what onCreate below
        // receives when the module is first created.
        super(context, "general", 1);
    }

    public void setLocation(Location location, boolean isManual) {
        // Auto and manual coordinates live under separate keys, "lat"/"lng" and
        // "lat_manual"/"lng_manual". The two lines write their conditions differently but pick the
        // same suffix. Values are stored as decimal strings and parsed back in getLocation.
        put("lat" + (isManual ? "_manual" : ""), location.getLatitude() + "");
        put("lng" + (!isManual ? "" : "_manual"), location.getLongitude() + "");
    }

    public String getMethodPref(boolean isAuto) {
        // Reads the mode's own key first ("method_auto" in auto mode, "method" in manual mode),
        // then the other mode's key if that is empty; the result is empty only when both are.
        String method = getString("method" + (isAuto ? "_auto" : ""), "");
        if (method.equals("")) {
            method = getString("method" + (isAuto ? "" : "_auto"), "");
        }
        return method;
    }

    public Location getLocation() {
        boolean isAuto = isAuto();
        // Returns null when the mode's latitude is empty: auto mode reads "lat" alone, manual mode
        // falls back to it. Longitude is not checked.
        if (getString("lat", "").isEmpty() &&
                (isAuto || getString("lat_manual", "").isEmpty())) {
            return null;
        }

        // Manual mode prefers "lat_manual"/"lng_manual" but uses the auto values read first as
        // defaults, so each missing manual coordinate falls back on its own.
        String lat = getString("lat", "");
        String lng = getString("lng", "");
        if (!isAuto) {
            lat = getString("lat_manual", lat);
            lng = getString("lng_manual", lng);
        }
        Location location = new Location("");
        location.setLatitude(NumberUtil.parseDouble(lat));
        location.setLongitude(NumberUtil.parseDouble(lng));
        return location;
    }

    public String getState() {
        boolean isAuto = isAuto();
        // State and zone use "_auto" keys in auto mode and bare keys in manual mode, the same
        // suffix setAddress writes. Neither falls back to the other mode.
        String state = getString("state" + (isAuto ? "_auto" : ""), "");
        Logger.Companion.getInstance().log("PrayTime", "state: " + state + "," + isAuto, null);
        return state;
    }

    public String getCountry() {
        boolean isAuto = isAuto();
        return getCountry(isAuto);
    }

    public String getCountry(boolean isAuto) {
        // The key has the boolean appended, giving "countrytrue" or "countryfalse"; when that key
        // is absent, the plain "country" key supplies the default.
        return getString("country" + isAuto, getString("country", ""));
    }

    public void setCountry(String country) {
        // Writes only the current mode's key, so after setAuto changes the mode, getCountry()
        // reads the other key.
        put("country" + isAuto(), country);
    }

    public String getZone() {
        boolean isAuto = isAuto();
        String zone = getString("zone" + (isAuto ? "_auto" : ""), "");
        Logger.Companion.getInstance().log("PrayTime", "zone: " + zone + "," + isAuto, null);
        return zone;
    }

    public void setAddress(String state, String zone) {
        boolean isAuto = isAuto();
        // Must match the suffix getState and getZone derive from the same isAuto() result, or a
        // stored address would not be read back.
        String suffix = isAuto ? "_auto" : "";

        Logger.Companion.getInstance().log("PrayTime", "setAddress: " + state + ", " + zone + "," + suffix, null);

        put("state" + suffix, state);
        put("zone" + suffix, zone);
    }

    public boolean isFirstTime() {
        return getBoolean("firstTime", true);

    }

    public void setQuranThemeUrl(String value) {
        put("quranThemeUrl", value);
    }

    public String getQuranThemeUrl() {
        return getString("quranThemeUrl", "");
    }

    public void markFirstTime(String name) {
        // Key is "firstTime-" plus the name, separate from the plain "firstTime" flag that
        // isFirstTime reads.
        put("firstTime-" + name, false);
    }

    public boolean consumeFirstTime(String name) {
        // Returns true only on the first call for a name and marks it, so every later call returns
        // false: consumeFirstTime("quran") gives true, then false.
        boolean firstTime = getBoolean("firstTime-" + name, true);
        if (firstTime) {
            markFirstTime(name);
        }
        return firstTime;
    }

    public void setAddressLocated(boolean value) {
        put("addressLocated", value);
    }

    public boolean isAddressLocated() {
        return getBoolean("addressLocated", false);

    }

    public boolean isMainActivityAlive() {
        return getBoolean("mainActivityAlive", false);
    }

    public void setAuto(boolean auto) {
        put("auto", auto);
    }

    public boolean isAuto() {
        return getBoolean("auto", true);
    }

    public void setAdjustment(int value) {
        put("adjustment", value);
    }

    public int getAdjustment() {
        // Default 2 is the zero point for getAdjustedValue, which subtracts it: unset gives 0,
        // stored 4 gives +2, stored 0 gives -2.
        return getInt("adjustment", 2);
    }

    public int getAdjustedValue() {
        return getAdjustment() - 2;
    }

    public int getAzanNotificationPlayCount() {
        return getInt("azanNotificationPlayCount", 0);
    }

    public void clearAzanNotificationPlayCount() {
        put("azanNotificationPlayCount", 0);
    }

    public void incrementAzanNotificationPlayCount() {
        // Counts up from 0 when unset; clearAzanNotificationPlayCount and
        // resetAzanNotificationPlayCount both write 0.
        put("azanNotificationPlayCount", getAzanNotificationPlayCount() + 1);
    }

    public void resetAzanNotificationPlayCount() {
        clearAzanNotificationPlayCount();
    }

    public void markVUpdateExecuted(int number) {
        // The key is spelled "vUpdateExcuted" plus the number, and any reader has to use that
        // exact spelling.
        put("vUpdateExcuted" + number, true);
    }

    public boolean isPushEnabled(int mosque) {
        // Per-mosque key, "push_enabled" followed by the id; a mosque with no stored value counts
        // as enabled.
        return getBoolean("push_enabled" + mosque, true);
    }

    public long getInAppLastDisplayedInterstitial() {
        return getLong("in_app_last_displayed_interstitial", 0L);
    }

    public void setInAppLastDisplayedInterstitial(long when) {
        put("in_app_last_displayed_interstitial", when);
    }

    public String getInAppLastDisplayedInterstitialLocation() {
        return getString("in_app_last_displayed_interstitial_location", "Idk");
    }

    public void setInAppLastDisplayedInterstitialLocation(String where) {
        put("in_app_last_displayed_interstitial_location", where);
    }

    public int getLang() {
        return getInt("lang", 0);
    }

    public String getLanguageCode() {
        return LanguageCodes.languages[getLang()];
    }

    public boolean isAnnotation() {
        return getBoolean("annotation", true);
    }

    public void setAnnotation(boolean isAnnotation) {
        put("annotation", isAnnotation);
    }

    public boolean isNotificationEnabled() {
        return getBoolean("isNotificationEnabled", false);
    }

    public void setNotificationEnabled(boolean isEnabled) {
        // Delegates to saveBoolean, which, like saveLong, is a plain put under a key the caller
        // chooses.
        saveBoolean("isNotificationEnabled", isEnabled);
    }

    public void saveBoolean(String key, boolean value) {
        put(key, value);
    }

    public void saveLong(String key, long value) {
        put(key, value);
    }

    public int getTheme() {
        return getInt("theme", 0);
    }

    public void setTheme(int value) {
        put("theme", value);
    }

    public void setLang(int lang) {
        getLanguageCode();
        put("lang", lang);
    }

    public int getLoopTime() {
        return getInt("loopTime", 1);
    }

    public int nextLoopTime() {
        // Cycles through 0..3 and stores the new value before returning it: from the default 1 it
        // goes 2, 3, 0, then 1 again.
        int loopTime = (getLoopTime() + 1) % 4;
        put("loopTime", loopTime);
        return loopTime;
    }

    public boolean isJumpToLastRead() {
        return getBoolean("jumpToLastRead", true);
    }

    public void setJumpToLastRead(boolean jumpToLastRead) {
        put("jumpToLastRead", jumpToLastRead);
    }

    public String getMethod() {
        return getMethodPref(isAuto());
    }

    public long getLastDisplayedXad() {
        return getLong("last_displayed_xad", 0L);
    }

    public void setLastDisplayedXad(long timestamp) {
        put("last_displayed_xad", timestamp);
    }

    public int getLastReadVerse() {
        // Returns the stored value plus one, so an unset key gives 1 and a stored 4 gives 5;
        // setLastReadVerse writes its argument unchanged.
        return getInt("last_read_verse", 0) + 1;
    }

    public void setLastReadVerse(int verse) {
        put("last_read_verse", verse);
    }

    public int getLastReadVerseOf(int surah) {
        // Same plus-one read as getLastReadVerse, on a per-surah key such as "last_read_verse:2".
        return getInt("last_read_verse:" + surah, 0) + 1;
    }

    public void setLastReadVerseOf(int surah, int verse) {
        put("last_read_verse:" + surah, verse);
    }

    public void updateLastReadVerseMs() {
        // Stores wall-clock milliseconds; getLastReadVerseMs returns 0 if this was never called.
        put("last_read_verse_ms", System.currentTimeMillis());
    }

    public long getLastReadVerseMs() {
        return getLong("last_read_verse_ms", 0L);
    }

    public void setLastReadJuz(String lastJuz) {
        put("last_read_juz", lastJuz);
    }

    public void setLastReadQuran(String lastQuran) {
        put("last_read_quran", lastQuran);
    }

    public void setLastModifiedDateQuranTitle(String quranListLastModifiedString) {
        put("last_modified_date_quran_title", quranListLastModifiedString);
    }

    public void setLastModifiedDateAzan(String azanListLastModifiedString) {
        put("last_modified_date_azan", azanListLastModifiedString);
    }

    public void setLastModifiedDateJuz(String juzListLastModifiedString) {
        put("last_modified_date_juz", juzListLastModifiedString);
    }

    public void setLastModifiedDateQuranThemes(long quranThemesLastModifiedMilliSeconds) {
        put("last_modified_date_quran_themes", quranThemesLastModifiedMilliSeconds);
    }

    public boolean isNewsHubEnabled() {
        return getBoolean("news_hub_enabled", true);
    }

    public boolean isJumpToLastReadNotifiedOnce() {
        // Reads and marks in one step: the first call returns false and stores true, so every
        // later call returns true.
        boolean notified = getBoolean("isJumpToLastReadNotified", false);
        if (!notified) {
            put("isJumpToLastReadNotified", true);
        }
        return notified;
    }

    public String getLastReadQuran() {
        return getString("last_read_quran", "");
    }

    public String getLastModifiedDateQuranTitle() {
        return getString("last_modified_date_quran_title", "");
    }

    public String getLastModifiedDateAzan() {
        return getString("last_modified_date_azan", "");
    }

    public String getLastModifiedDateJuz() {
        return getString("last_modified_date_juz", "");
    }

    public Long getLastModifiedDateQuranThemes() {
        return getLong("last_modified_date_quran_themes", 0L);
    }

    public float getTextSizeChange() {
        return getFloat("text_size_change", 1.0f);
    }

    public void setTextSizeChange(float change) {
        put("text_size_change", change);
    }

    public float getBrightChange() {
        return getFloat("bright_change", 0.0f);
    }

    public void setBrightChange(float change) {
        put("bright_change", change);
    }

    public boolean isNeedGuideOnQuran() {
        return getBoolean("needGuideOnQuran", true);
    }

    public void setNeedGuideOnQuran(boolean needGuide) {
        put("needGuideOnQuran", needGuide);
    }

    // Imports every key of the legacy "general" shared preferences on creation
    @Override
    protected void onCreate(int initialVersion) {
        super.onCreate(initialVersion);
        // Opens the legacy file under the same name as the Tray module, in private mode. Because
        // this runs in onCreate, the import happens only when the module is first created.
        SharedPreferences pref = getContext().getSharedPreferences("general", Context.MODE_PRIVATE);
        // Each key is passed to SharedPreferencesImport with the same name on both sides. If "general" is empty,
        // nothing is added.
        for (String key : pref.getAll().keySet()) {
            migrate(new SharedPreferencesImport(getContext(), "general", key, key));
        }
    }
}
