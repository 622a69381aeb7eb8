/*
 * Stand-in for the tab-navigation library's controller (not served by the registry), under the
 * shrunk names its caller uses: one root fragment per tab in a container, switched by index.
 * b_2 is its builder and c_2 the listener that makes each tab's root fragment.
 */
package c.f.a.a.o;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class a_2 {
    private static final String TAG_PREFIX = "tab:";
    private final FragmentManager fragmentManager;
    private final int containerId;
    private final c_2 rootFragmentListener;
    private final int tabCount;
    private final boolean keepHidden;
    private int currentIndex = -1;

    /** Makes the root fragment of a tab. */
    public interface c_2 {
        Fragment a(int index);
    }

    public static class b_2 {
        private final FragmentManager fragmentManager;
        private final int containerId;
        private c_2 rootFragmentListener;
        private int tabCount;
        private boolean keepHidden;

        public b_2(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId) {
            this.fragmentManager = fragmentManager;
            this.containerId = containerId;
        }

        /** Sets the listener that makes the tabs' root fragments and the number of tabs. */
        public b_2 a(c_2 listener, int tabCount) {
            this.rootFragmentListener = listener;
            this.tabCount = tabCount;
            return this;
        }

        /** Whether a tab switched away from is hidden and kept (true) or detached (false). */
        public b_2 a(boolean keepHidden) {
            this.keepHidden = keepHidden;
            return this;
        }

        public a_2 a() {
            a_2 controller = new a_2(fragmentManager, containerId, rootFragmentListener, tabCount, keepHidden);
            // The first tab shows until another is selected.
            controller.a(0);
            return controller;
        }
    }

    private a_2(FragmentManager fragmentManager, int containerId, c_2 rootFragmentListener, int tabCount,
                boolean keepHidden) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.rootFragmentListener = rootFragmentListener;
        this.tabCount = tabCount;
        this.keepHidden = keepHidden;
    }

    /**
     * Shows the root fragment of the tab at index (added on its first selection) and hides or
     * detaches the others.
     */
    public void a(int index) {
        if (index < 0 || index >= tabCount || index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < tabCount; i++) {
            Fragment other = fragmentManager.findFragmentByTag(TAG_PREFIX + i);
            if (other != null && i != index) {
                if (keepHidden) transaction.hide(other); else transaction.detach(other);
            }
        }
        Fragment fragment = fragmentManager.findFragmentByTag(TAG_PREFIX + index);
        if (fragment == null) {
            transaction.add(containerId, rootFragmentListener.a(index), TAG_PREFIX + index);
        } else if (keepHidden) {
            transaction.show(fragment);
        } else {
            transaction.attach(fragment);
        }
        transaction.commitNowAllowingStateLoss();
        currentIndex = index;
    }
}
