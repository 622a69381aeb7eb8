/*
 * Base fragment that inflates the subclass's layout resource as its view and calls clearCache
 * after each view teardown.
 */
package com.my.ie.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseLayoutFragment extends BaseFragment {
    public abstract void clearCache();

    public abstract int getLayoutResId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // With attachToRoot false, the fragment manager adds the view to the container itself.
        return getLayoutInflater().inflate(getLayoutResId(), viewGroup, false);
    }
}
