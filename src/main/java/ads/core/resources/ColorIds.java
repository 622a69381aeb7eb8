/*
 * Mirrors R.color ids under the same names; each field holds the id of its R entry.
 */
package ads.core.resources;

import com.my.ie.muslim.app.R;

/**
 * Table of the app's color resources that the code reads by name.
 */
public final class ColorIds {
    public static final int black = R.color.black;
    public static final int gray_text = R.color.gray_text;
    public static final int grayer_text = R.color.grayer_text;
}
