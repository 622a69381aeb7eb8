package com.my.ie.common.base;

import android.app.Activity;
import android.view.MenuItem;

import java.util.HashMap;

import app.shared.core.common.Menus;

public abstract class BaseMenuFragment extends BaseFragment implements MenuProvider {
    private HashMap cache;

    @Override
    protected void F0() {
        super.F0();
        Activity activity = h();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * cache is allowed to be null, so clearing is skipped then.
     */
    public void clearCache() {
        HashMap hashMap = this.cache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void W() {
        super.W();
        clearCache();
    }

    @Override
    public int getMenuId() {
        return Menus.invisible_menu;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return true;
    }
}
