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
        private boolean eager;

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

        /** Whether every tab's root fragment is added at once, or on first selection. */
        public b_2 a(boolean eager) {
            this.eager = eager;
            return this;
        }

        public a_2 a() {
            a_2 controller = new a_2(fragmentManager, containerId, rootFragmentListener, tabCount);
            if (eager) {
                controller.addAll();
            }
            return controller;
        }
    }

    private a_2(FragmentManager fragmentManager, int containerId, c_2 rootFragmentListener, int tabCount) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.rootFragmentListener = rootFragmentListener;
        this.tabCount = tabCount;
    }

    private void addAll() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < tabCount; i++) {
            if (fragmentManager.findFragmentByTag(TAG_PREFIX + i) == null) {
                Fragment fragment = rootFragmentListener.a(i);
                transaction.add(containerId, fragment, TAG_PREFIX + i);
                transaction.hide(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }

    /** Shows the root fragment of the tab at index and hides the others. */
    public void a(int index) {
        if (index < 0 || index >= tabCount || index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < tabCount; i++) {
            Fragment other = fragmentManager.findFragmentByTag(TAG_PREFIX + i);
            if (other != null && i != index) {
                transaction.hide(other);
            }
        }
        Fragment fragment = fragmentManager.findFragmentByTag(TAG_PREFIX + index);
        if (fragment == null) {
            transaction.add(containerId, rootFragmentListener.a(index), TAG_PREFIX + index);
        } else {
            transaction.show(fragment);
        }
        transaction.commitNowAllowingStateLoss();
        currentIndex = index;
    }
}
