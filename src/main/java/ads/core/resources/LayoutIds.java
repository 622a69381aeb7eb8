/*
 * Mirrors R.layout ids under the same names, so code inflates these layouts through one class;
 * each field holds the id of its R entry.
 */
package ads.core.resources;

import com.my.ie.muslim.app.R;

/**
 * Table of the app's layout resources that the code reads by name.
 */
public final class LayoutIds {
    public static final int fragment_quran_theme = R.layout.fragment_quran_theme;
    public static final int item_daily_verse = R.layout.item_daily_verse;
    public static final int item_quran_menu_group = R.layout.item_quran_menu_group;
    public static final int item_quran_theme = R.layout.item_quran_theme;
    public static final int layout_quran_picker = R.layout.layout_quran_picker;
}
