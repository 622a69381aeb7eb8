/*
 * Settings screen that, each time its view is created, hides a fixed set of setting groups and
 * rows and wires the language row. Views are found through findCachedView, which stores each
 * lookup in a map by id; onDestroyView clears that map so a new view is searched again. Choosing a
 * language saves its index, posts LanguageChangeEvent on the EventBus and updates the shown value.
 */
package com.my.ie.muslim.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.events.LanguageChangeEvent;

import com.my.ie.common.base.BaseFragment;
import com.my.ie.muslim.app.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings screen that hides the setting groups not used in this app.
 */
public final class SettingsFragment extends BaseFragment {

    /**
     * Hides the listed setting groups every time onViewCreated runs, so they stay hidden even when
     * the layout shows them by default.
     */
    @Override
    protected String getLogTag() {
        // Tag used for this fragment's logging.
        return "NewSettingFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    /**
     * Leaves the map in place but empties it, so findCachedView rebuilds entries on demand.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Clearing the cache here keeps findCachedView from handing back views that were found before
     * onDestroyView ran.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Each hidden view must exist in the layout: findCachedView returns null otherwise, and
        // the Kotlin null check then throws IllegalStateException.
        RelativeLayout setting_notification_group = (RelativeLayout) this.findCachedView(R.id.setting_notification_group);
        Intrinsics.checkExpressionValueIsNotNull(setting_notification_group, "setting_notification_group");
        setting_notification_group.setVisibility(View.GONE);

        LinearLayout setting_group_muslim = (LinearLayout) this.findCachedView(R.id.setting_group_muslim);
        Intrinsics.checkExpressionValueIsNotNull(setting_group_muslim, "setting_group_muslim");
        setting_group_muslim.setVisibility(View.GONE);

        RelativeLayout btn_setting_theme = (RelativeLayout) this.findCachedView(R.id.btn_setting_theme);
        Intrinsics.checkExpressionValueIsNotNull(btn_setting_theme, "btn_setting_theme");
        btn_setting_theme.setVisibility(View.GONE);

        RelativeLayout setting_callshow_layout = (RelativeLayout) this.findCachedView(R.id.setting_callshow_layout);
        Intrinsics.checkExpressionValueIsNotNull(setting_callshow_layout, "setting_callshow_layout");
        setting_callshow_layout.setVisibility(View.GONE);

        RelativeLayout setting_lock_layout = (RelativeLayout) this.findCachedView(R.id.setting_lock_layout);
        Intrinsics.checkExpressionValueIsNotNull(setting_lock_layout, "setting_lock_layout");
        setting_lock_layout.setVisibility(View.GONE);

        LinearLayout setting_group_calendar = (LinearLayout) this.findCachedView(R.id.setting_group_calnndar);
        Intrinsics.checkExpressionValueIsNotNull(setting_group_calendar, "setting_group_calnndar");
        setting_group_calendar.setVisibility(View.GONE);

        RelativeLayout setting_adjustment_btn = (RelativeLayout) this.findCachedView(R.id.setting_adjustment_btn);
        Intrinsics.checkExpressionValueIsNotNull(setting_adjustment_btn, "setting_adjustment_btn");
        setting_adjustment_btn.setVisibility(View.GONE);

        RelativeLayout setting_clear_data = (RelativeLayout) this.findCachedView(R.id.setting_clear_data);
        Intrinsics.checkExpressionValueIsNotNull(setting_clear_data, "setting_clear_data");
        setting_clear_data.setVisibility(View.GONE);

        // The language row: the stored language, and a list to pick another from.
        final TextView languageValue = (TextView) this.findCachedView(R.id.setting_language_value);
        final String[] languages = getResources().getStringArray(R.array.languages);
        // The stored language is used as an index into the languages array, so it must lie between
        // zero and the array length minus one.
        languageValue.setText(languages[this.mGeneralStorage.getLang()]);
        // The dialog preselects the stored index; picking an item saves it, notifies subscribers,
        // updates the label and closes the dialog.
        this.findCachedView(R.id.setting_language).setOnClickListener(v -> new AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(languages, this.mGeneralStorage.getLang(), (dialog, which) -> {
                    this.mGeneralStorage.setLang(which);
                    EventBus.getDefault().post(new LanguageChangeEvent(which));
                    languageValue.setText(languages[which]);
                    dialog.dismiss();
                }).show());
    }

    /**
     * Looks the id up in the map first and falls back to the root view; a miss from findViewById
     * is stored as null, which the next call treats as not cached and searches again.
     */
    public View findCachedView(int id) {

        if (this.viewCache == null) {
            // The map is created on first use, so it is null until a view is looked up.
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();

            // Nothing is cached when getView returns null, so a later call tries again.
            if (rootView == null) {
                return null;
            }


            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Raw map from view id to View, filled by findCachedView and emptied in onDestroyView.
     */
    private HashMap viewCache;
}
