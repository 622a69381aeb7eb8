/*
 * Mirrors R.string ids under the same names, so code looks these texts up through one class; each
 * field holds the id of its R entry.
 */
package ads.core.resources;

import com.my.ie.muslim.app.R;

/**
 * Table of the app's string resources that the code reads by name.
 */
public final class StringIds {
    public static final int certificate = R.string.certificate;
    public static final int daily_verse = R.string.daily_verse;
    public static final int favourite = R.string.favourite;
    public static final int juz = R.string.juz;
    public static final int note = R.string.note;
    public static final int ok = R.string.ok;
    public static final int read = R.string.read;
}
