/*
 * Picks one of three drawables by key with a string switch. Any key not listed gets the day icon,
 * and a null key throws NullPointerException.
 */
package core.kit.app.feature.prayer.mapping;

import com.my.ie.muslim.app.R;

/**
 * The icon of a prayer key (PrayTimeEntity.KEYS): dawn, day or night.
 */
public final class PrayIcons {
    private PrayIcons() {
    }

    public static int getIconRes(String key) {
        switch (key) {
            case "fajr":
            case "syuruk":
                return R.drawable.ic_pray_dawn;
            case "maghrib":
            case "isha":
                return R.drawable.ic_pray_night;
            default:
                return R.drawable.ic_pray_day;
        }
    }
}
