package com.my.ie.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseLayoutFragment extends BaseFragment {
    public abstract void clearCache();

    public abstract int getLayoutResId();

    @Override
    public void W() {
        super.W();
        clearCache();
    }

    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return v().inflate(getLayoutResId(), viewGroup, false);
    }
}
