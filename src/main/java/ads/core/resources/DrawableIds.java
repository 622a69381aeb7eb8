/*
 * Mirrors R.drawable ids under the same names, so code refers to these drawables through one
 * class; each field holds the id of its R entry.
 */
package ads.core.resources;

import com.my.ie.muslim.app.R;

/**
 * Table of the app's drawable resources that the code reads by name.
 */
public final class DrawableIds {
    public static final int btn_book = R.drawable.btn_book;
    public static final int btn_fav = R.drawable.btn_fav;
    public static final int btn_note = R.drawable.btn_note;
    public static final int ic_juz = R.drawable.ic_juz;
    public static final int ic_quran = R.drawable.ic_quran;
    public static final int quran_theme_1 = R.drawable.quran_theme_1;
}
