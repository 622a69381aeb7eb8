/*
 * Base class for the app's fragments. It logs each lifecycle callback under the subclass's tag and
 * tracks paused, destroyed and hidden state. It turns resume, pause and hide changes into the
 * onVisible and onInvisible hooks. Once the view exists, it walks the view tree and gives each
 * clickable view a touch listener that never consumes events. It also stores the settings object
 * from BaseApplication in onCreate and holds an optional loading dialog.
 */
package com.my.ie.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.notification.Logger;
import app.prayer.settings.SettingsPreferences;
import com.my.ie.muslim.app.R;

public abstract class BaseFragment extends me.yokeyword.fragmentation.SupportFragment {
    protected ProgressDialog progressDialog;
    /**
     * Set in onPause and cleared in onResume, so subclasses can tell whether the fragment is in
     * the background.
     */
    protected boolean paused = false;
    /**
     * Set once in onDestroy and never cleared; dismissProgressDialog and releaseViewModel read it.
     */
    protected boolean destroyed = false;
    protected SettingsPreferences mGeneralStorage;
    /**
     * Follows onHiddenChanged only, not resume state. It starts true, so a fragment that is never
     * hidden gets onVisible on each resume and onInvisible on each pause.
     */
    private boolean visibleToUser = true;

    /**
     * Returns false, so every touch still reaches the view's own click handling.
     */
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
     * Depth-first walk: a ViewGroup's children are handled before the group itself, so each view
     * in the tree, including the root, is visited once.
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
        // Only views that already have a click listener get the touch listener.
        if (view.hasOnClickListeners()) {
            try {
                requireContext().getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException unused) {
                // The view has no resource name.
            }
            // Each view gets a new listener object, which replaces any touch listener set on that
            // view earlier.
            view.setOnTouchListener(new OnTouchListener());
        }
    }

    protected abstract String getLogTag();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logLifecycle("onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        logLifecycle("onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        logLifecycle("onPause");
        this.paused = true;
        // A hidden fragment already got onInvisible from onHiddenChanged, so it is not reported
        // twice here.
        if (this.visibleToUser) {
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        logLifecycle("onResume");
        this.paused = false;
        // A hidden fragment stays invisible on resume; its onVisible comes later from
        // onHiddenChanged(false).
        if (this.visibleToUser) {
            onVisible();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        logLifecycle("onAttach");
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        logLifecycle("onViewCreated");
        // Views added after this call, for example by a subclass after it calls super, get no
        // touch listener.
        applyTouchListeners(view);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Paused is not checked here. For example, hiding and then showing a paused fragment calls
        // onInvisible and then onVisible while it is still paused.
        this.visibleToUser = !hidden;
        logLifecycle(hidden ? "onHiddenChanged - hidden" : "onHiddenChanged - visible");
        if (this.visibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        logLifecycle("onActivityCreated");
    }

    @Override
    public void onStop() {
        super.onStop();
        logLifecycle("onStop");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        logLifecycle("onCreate");
        // Kept for subclasses; releaseViewModel sets it back to null.
        this.mGeneralStorage = BaseApplication.getThemeManager();
    }

    public void dismissProgressDialog() {
        ProgressDialog progressDialog = this.progressDialog;
        // Does nothing when no dialog is held or after onDestroy. Clearing the field makes a
        // second call a no-op.
        if (progressDialog != null && !this.destroyed) {
            progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        logLifecycle("onSaveInstanceState");
    }

    @Override
    public void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        logLifecycle("onViewStateRestored");
    }

    /**
     * Drops the settings reference and reports whether onDestroy has already run; the progress
     * dialog is left alone.
     */
    public boolean releaseViewModel() {
        this.mGeneralStorage = null;
        return this.destroyed;
    }

    public void onInvisible() {
        logLifecycle("onInvisible");
    }

    public void onVisible() {
        logLifecycle("onVisible");
    }

    protected void showProgressDialog() {
        // The dialog has an empty title, is indeterminate and can be cancelled by the user. It is
        // kept in the field so dismissProgressDialog can close it.
        this.progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.loading), true, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logLifecycle("onDestroy");
        // Set after super.onDestroy and the log entry, so code running in those still sees
        // destroyed as false.
        this.destroyed = true;
    }

    protected void logLifecycle(String message) {
        // Null messages are dropped. Each other message is logged under getLogTag with null as the
        // third argument.
        if (message != null) {
            Logger.Companion.getInstance().log(getLogTag(), message, null);
        }
    }
}
