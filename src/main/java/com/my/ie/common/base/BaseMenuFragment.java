/*
 * Base fragment acting as a menu provider. It reports an invisible menu resource and routes option
 * selections to onMenuItemSelected, which by default consumes every item. Each time the fragment
 * becomes visible, it asks the activity to rebuild its options menu.
 */
package com.my.ie.common.base;

import android.app.Activity;
import android.view.MenuItem;

import java.util.HashMap;

import com.my.ie.muslim.app.R;

public abstract class BaseMenuFragment extends BaseFragment implements MenuProvider {
    private HashMap cache;

    @Override
    protected void onSupportVisible() {
        super.onSupportVisible();
        Activity activity = getActivity();
        // Skipped while the fragment is detached from an activity.
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    public void clearCache() {
        HashMap hashMap = this.cache;
        // Does nothing while the map is null.
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    public int getMenuId() {
        return R.menu.invisible_menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return onMenuItemSelected(menuItem);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return true;
    }
}
