/*
 * Stand-in for the tab-navigation library's controller (not served by the registry): one root
 * fragment per tab in a container, switched by index. Builder makes it, and RootFragmentListener
 * makes each tab's root fragment.
 */
package com.ncapdevi.fragnav;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragNavController {
    private static final String TAG_PREFIX = "tab:";
    private final FragmentManager fragmentManager;
    private final int containerId;
    private final RootFragmentListener rootFragmentListener;
    private final int tabCount;
    private final boolean keepHidden;
    private int currentIndex = -1;

    /** Makes the root fragment of a tab. */
    public interface RootFragmentListener {
        Fragment getRootFragment(int index);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private final int containerId;
        private RootFragmentListener rootFragmentListener;
        private int tabCount;
        private boolean keepHidden;

        /**
         * The saved state is ignored, so no tab is restored from it, where the library rebuilds
         * its tab stacks from that Bundle.
         */
        public Builder(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId) {
            this.fragmentManager = fragmentManager;
            this.containerId = containerId;
        }

        /** Sets the listener that makes the tabs' root fragments and the number of tabs. */
        public Builder rootFragmentListener(RootFragmentListener listener, int tabCount) {
            this.rootFragmentListener = listener;
            this.tabCount = tabCount;
            return this;
        }

        /** Whether a tab switched away from is hidden and kept (true) or detached (false). */
        public Builder keepHidden(boolean keepHidden) {
            this.keepHidden = keepHidden;
            return this;
        }

        public FragNavController build() {
            FragNavController controller = new FragNavController(fragmentManager, containerId, rootFragmentListener, tabCount, keepHidden);
            // The first tab shows until another is selected.
            controller.switchTab(0);
            return controller;
        }
    }

    private FragNavController(FragmentManager fragmentManager, int containerId, RootFragmentListener rootFragmentListener, int tabCount,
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
    public void switchTab(int index) {
        // An index outside 0 to tabCount - 1 is silently ignored here, while the library throws
        // IndexOutOfBoundsException for a tab it has not set up.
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
            transaction.add(containerId, rootFragmentListener.getRootFragment(index), TAG_PREFIX + index);
        } else if (keepHidden) {
            transaction.show(fragment);
        } else {
            transaction.attach(fragment);
        }
        transaction.commitNowAllowingStateLoss();
        currentIndex = index;
    }
}
