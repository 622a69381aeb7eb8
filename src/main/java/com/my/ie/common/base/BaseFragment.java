package com.my.ie.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.shared.core.common.Strings;
import app.notification.Logger;
import app.prayer.settings.SettingsPreferences;

/**
 * Logs each lifecycle step and tracks paused, destroyed and hidden state for onVisible and
 * onInvisible.
 */
public abstract class BaseFragment extends h.a.a.b_2 {
    protected ProgressDialog progressDialog;
    protected boolean paused = false;
    protected boolean destroyed = false;
    protected SettingsPreferences viewModel;
    private boolean visibleToUser = true;

    class OnTouchListener implements View.OnTouchListener {
        OnTouchListener() {
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            motionEvent.getAction();
            return false;
        }
    }

    public BaseFragment() {
        super.getClass().getSimpleName();
    }

    /**
     * Walks the whole tree depth-first. Children are handled before their parent.
     */
    private void applyTouchListeners(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                applyTouchListeners(viewGroup.getChildAt(i));
            }
        }
        attachTouchListener(view);
    }

    private void attachTouchListener(View view) {
        // Only views that already have click listeners get the touch listener.
        if (view.hasOnClickListeners()) {
            try {
                o().getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException unused) {
                // The view has no resource name.
            }
            view.setOnTouchListener(new OnTouchListener());
        }
    }

    protected abstract String getLogTag();

    @Override
    public void W() {
        super.W();
        logLifecycle("onDestroyView");
    }

    @Override
    public void X() {
        super.X();
        logLifecycle("onDetach");
    }

    @Override
    public void Y() {
        super.Y();
        logLifecycle("onPause");
        this.paused = true;
        if (this.visibleToUser) {
            onInvisible();
        }
    }

    @Override
    public void Z() {
        super.Z();
        logLifecycle("onResume");
        this.paused = false;
        if (this.visibleToUser) {
            onVisible();
        }
    }

    @Override
    public void a(Context context) {
        super.a(context);
        logLifecycle("onAttach");
    }

    @Override
    public void a(View view, Bundle bundle) {
        super.a(view, bundle);
        logLifecycle("onViewCreated");
        applyTouchListeners(view);
    }

    @Override
    public void a(boolean z) {
        super.a(z);
        this.visibleToUser = !z;
        logLifecycle(z ? "onHiddenChanged - hidden" : "onHiddenChanged - visible");
        if (this.visibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void b(Bundle bundle) {
        super.b(bundle);
        logLifecycle("onActivityCreated");
    }

    @Override
    public void b0() {
        super.b0();
        logLifecycle("onStop");
    }

    @Override
    public void c(Bundle bundle) {
        super.c(bundle);
        logLifecycle("onCreate");
        this.viewModel = BaseApplication.getSettingsPreferences();
    }

    /**
     * Once destroyed is set, nothing is dismissed and the reference is kept.
     */
    public void dismissProgressDialog() {
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null && !this.destroyed) {
            progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    @Override
    public void e(Bundle bundle) {
        super.e(bundle);
        logLifecycle("onSaveInstanceState");
    }

    @Override
    public void f(Bundle bundle) {
        super.f(bundle);
        logLifecycle("onViewStateRestored");
    }

    public boolean releaseViewModel() {
        this.viewModel = null;
        return this.destroyed;
    }

    public void onInvisible() {
        logLifecycle("onInvisible");
    }

    public void onVisible() {
        logLifecycle("onVisible");
    }

    /**
     * The dialog is indeterminate and cancelable. The reference is kept for dismissProgressDialog.
     */
    protected void showProgressDialog() {
        this.progressDialog = ProgressDialog.show(h(), "", c(Strings.loading), true, true);
    }

    @Override
    public void U() {
        super.U();
        logLifecycle("onDestroy");
        this.destroyed = true;
    }

    /**
     * Null messages are dropped without logging.
     */
    protected void logLifecycle(String str) {
        if (str != null) {
            Logger.Companion.getInstance().log(getLogTag(), str, (Throwable) null);
        }
    }
}
