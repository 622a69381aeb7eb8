/*
 * Holds the argument keys and page type numbers that SwipeBaseFragment reads; create packs titles,
 * start index and type under those keys.
 */
package core.framework.android.module.muslim.base.fragment;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The arguments of a SwipeBaseFragment: its titles, the index shown first and its page type,
 * which picks the animators it is shown with.
 */
public final class PageTypes {
    private PageTypes() {
    }

    public static String listKey() {
        return "list";
    }

    public static String indexKey() {
        return "index";
    }

    public static String typeKey() {
        return "type";
    }

    /** A page opened in place: the stack's own animators. */
    public static int inPlaceType() {
        return 0;
    }

    /** A page that slides in from the bottom. */
    public static int defaultAnimatorType() {
        return 1;
    }

    /** A page that slides in from the top. */
    public static int reverseAnimatorType() {
        return 2;
    }

    /**
     * For example, create(titles, 2, defaultAnimatorType()) stores index 2 and type 1.
     */
    public static Bundle create(List<?> titles, int index, int type) {
        Bundle bundle = new Bundle();
        // The titles are copied into an ArrayList, which is Serializable as putSerializable needs;
        // the titles themselves must be Serializable too for the bundle to be saved.
        bundle.putSerializable(listKey(), new ArrayList<>(titles));
        bundle.putInt(indexKey(), index);
        bundle.putInt(typeKey(), type);
        return bundle;
    }
}
