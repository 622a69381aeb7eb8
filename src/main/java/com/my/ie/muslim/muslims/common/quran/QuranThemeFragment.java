/*
 * Lists the stored Quran themes plus one built-in entry in a two-column grid and marks the entry
 * matching the saved theme URL. Tapping a different theme saves its URL, posts a
 * QuranThemeChangedEvent on the default EventBus and finishes the host activity. Views are found
 * through getCachedView, which keeps lookups by id in viewCache. onDestroyView clears that cache,
 * so a recreated view is looked up afresh.
 */
package com.my.ie.muslim.muslims.common.quran;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import c.foundation.android.core.image.ImageLoader;
import app.prayer.settings.SettingsPreferences;
import ads.core.resources.DrawableIds;
import ads.core.resources.LayoutIds;
import ads.core.resources.ViewIds;

import com.activeandroid.query.Select;
import com.my.ie.common.base.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class QuranThemeFragment
extends BaseFragment {
    /**
     * Maps a view id to the view found under the fragment root. It is created on first use and
     * cleared when the view is destroyed.
     */
    private HashMap viewCache;

    @Override
    protected String getLogTag() {
        return "QuranThemeFragment";
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, views from a destroyed hierarchy could be returned after the fragment's
        // view is recreated.
        this.clearViewCache();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(LayoutIds.fragment_quran_theme, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Read once per view creation; both the tick and the click check compare against this
        // captured value, not the live setting.
        final String themeUrl = this.mGeneralStorage.getQuranThemeUrl();
        List<QuranTheme> themes = new Select().from(QuranTheme.class).execute();
        // Position 0 holds a built-in theme backed by a drawable resource, ahead of the rows
        // loaded from the database.
        themes.add(0, new QuranTheme("", "drawable://" + DrawableIds.quran_theme_1));
        RecyclerView recyclerView = (RecyclerView)this.getCachedView(ViewIds.recyclerView);
        if (recyclerView != null) {
            recyclerView.setAdapter(new BaseQuickAdapter<QuranTheme, BaseViewHolder>(LayoutIds.item_quran_theme, themes){

                @Override
                protected void convert(final BaseViewHolder holder, final QuranTheme quranTheme) {
                    if (holder == null) return;
                    if (quranTheme == null) {
                        return;
                    }
                    ImageLoader.getInstance().load(quranTheme.getImageUrl(), holder.getView(ViewIds.theme), new ImageLoader.LoadListener(){

                        @Override
                        public void onLoadingStarted(String url) {
                        }

                        @Override
                        public void onLoadingComplete(String url, Bitmap bitmap) {
                            // The progress bar is changed only on a successful load; a failed load
                            // leaves it as it is.
                            holder.setGone(ViewIds.progressBar, false);
                        }

                        @Override
                        public void onLoadingFailed(String url) {
                        }
                    });
                    // The tick's state depends on whether this theme's URL equals the saved URL
                    // captured above.
                    holder.setGone(ViewIds.tick, Objects.equals(themeUrl, quranTheme.getThemeUrl()));
                    holder.setOnClickListener(ViewIds.theme, new View.OnClickListener(){

                        @Override
                        public final void onClick(View clickedView) {
                            // Tapping the already saved theme does nothing. Otherwise the new URL
                            // is stored before the event is posted and the activity is finished.
                            if (!Objects.equals(themeUrl, quranTheme.getThemeUrl())) {
                                SettingsPreferences storage = QuranThemeFragment.this.mGeneralStorage;
                                storage.setQuranThemeUrl(quranTheme.getThemeUrl());
                                org.greenrobot.eventbus.EventBus.getDefault().post(new QuranThemeChangedEvent(quranTheme.getThemeUrl()));
                                Activity activity = QuranThemeFragment.this.getActivity();
                                if (activity != null) {
                                    activity.finish();
                                }
                            }
                        }
                    });
                }
            });
        }
        // The adapter is set before the layout manager; both lookups return the same cached view.
        RecyclerView layoutTarget = (RecyclerView)this.getCachedView(ViewIds.recyclerView);
        if (layoutTarget != null) {
            layoutTarget.setLayoutManager(new GridLayoutManager(this.getContext(), 2));
        }
    }

    // Looks a view up in the fragment's root view once and caches it by id.
    public View getCachedView(int id) {
        // Returns null while the fragment has no root view, and caches nothing in that case.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // An id that is not found stores null, so a later call searches the root again.
            this.viewCache.put(id, view);
        }
        return view;
    }

}
