/*
 * Shows the Quran chapter title list. loadData first fills it from the QuranTitleItem rows in the
 * local database. fetchTitles then asks the server for titles using the stored last-modified date,
 * and on a non-empty reply it saves the new date, replaces every row and redraws the list.
 * refreshHeader shows the last-read chapter with its verse and looks up its Arabic title among the
 * adapter's items. When the view is created, theme and rule downloads are queued through QuranApi,
 * and a small id-to-View cache is cleared whenever the view is destroyed.
 */
package com.my.ie.muslim.muslims.quran;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.android.volley.Response;
import app.prayer.util.JsonUtil;
import com.my.ie.muslim.app.R;
import core.framework.app.module.res.db.QuranItemDao;
import com.my.ie.common.base.BaseTerminalActivity;
import com.my.ie.muslim.muslims.common.quran.BaseQuranFragment;
import com.my.ie.muslim.muslims.common.quran.IQuranTitle;
import com.my.ie.muslim.muslims.quran.api.QuranApi;
import com.my.ie.muslim.muslims.quran.entity.QuranTitleItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChapterFragment extends BaseQuranFragment {
    /**
     * Maps view ids to views found under the fragment's root; it is cleared in onDestroyView so
     * views from a destroyed layout are not handed out.
     */
    private HashMap viewCache;

    protected final List<QuranTitleItem> getTitleItems() {
        return titleItems;
    }

    protected final void setTitleItems(List<QuranTitleItem> titleItems) {
        this.titleItems = titleItems;
    }

    /**
     * Holds the list last shown: the database rows from loadData, then the parsed reply once a
     * fetch succeeds while the view is alive.
     */
    private List<QuranTitleItem> titleItems;

    @Override
    protected String getLogTag() {
        return "ChapterFragment";
    }

    @Override
    public void refreshHeader() {
        super.refreshHeader();

        String lastRead = this.mGeneralStorage.getLastReadQuran();
        // An empty stored title hides the last-read row; any other value shows it together with
        // the stored verse.
        if ("".equals(lastRead)) {
            this.getLastReadView().setVisibility(View.GONE);
        } else {
            this.getLastReadView().setVisibility(View.VISIBLE);
            TextView titleView = this.getLastReadTv();
            // For a stored title T and verse 7 the text reads "T (7)".
            titleView.setText(lastRead + " (" + this.mGeneralStorage.getLastReadVerse() + ")");
            List<IQuranTitle> chapterList = this.getMAdapter().getItems();
            if (chapterList != null && !chapterList.isEmpty()) {
                for (IQuranTitle item : chapterList) {
                    // The first item whose title equals the stored one ends the search; only a
                    // QuranTitleItem carries Arabic text, so a match of another kind leaves the
                    // Arabic view as it was.
                    if (Objects.equals(lastRead, item.getTitle())) {
                        if (item instanceof QuranTitleItem) {
                            this.getLastReadArabic().setText(((QuranTitleItem) item).arabicTitleText);
                        }
                        return;
                    }
                }
            }
        }
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // A miss stores null under the id, and since null reads as absent, the lookup is tried
        // again on the next call.
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                // Without a root view nothing is looked up or cached.
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void loadData() {
        this.showProgress();
        List data = new QuranItemDao().loadAll();
        this.logLifecycle("load quran title from db:" + String.valueOf(data.size()));
        this.titleItems = new ArrayList<QuranTitleItem>(data);
        // Database rows are shown before the request is queued, so the list does not wait for the
        // network.
        this.showTitles(this.titleItems);
        this.showTitles(this.titleItems);
        this.fetchTitles();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.getActivity() instanceof BaseTerminalActivity) {
            Activity activity = this.getActivity();
            if (activity != null) {
                activity.setTitle(R.string.home_quran);
            }
        }

        QuranApi api = new QuranApi();
        Context context = this.getContext();
        // Both downloads need a Context; a fragment with none fails here with NullPointerException
        // before anything is queued.
        if (context == null) {
            throw new NullPointerException();
        }
        api.loadThemes(context);
        this.loadRules();
    }

    private final void loadRules() {
        QuranApi api = new QuranApi();
        Context context = this.getContext();
        if (context == null) {
            throw new NullPointerException();
        }
        api.loadRules(context);
    }

    private final void fetchTitles() {
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A null or blank body leaves the table, the list and the stored date as they
                    // are.
                    if (response != null && !isBlank(response)) {
                        JSONObject json = new JSONObject(response);
                        // A reply without a contents array throws JSONException, which is caught
                        // below before anything is stored.
                        JSONArray array = json.getJSONArray("contents");
                        // An empty contents array leaves the table, the displayed list and the
                        // stored date untouched.
                        if (array != null && array.length() > 0) {
                            ArrayList<QuranTitleItem> items = new ArrayList<>(array.length());
                            for (int i = 0; i < array.length(); i++) {
                                items.add(ChapterFragment.this.parseTitleItem(array.getJSONObject(i)));
                            }
                            // Stored once every element is read, so a reply that fails on the way
                            // keeps the old date and is asked for again.
                            ChapterFragment.this.mGeneralStorage.setLastModifiedDateQuranTitle(
                                    "" + String.valueOf(JsonUtil.reader.optLong(json, "lastModifiedDate")));

                            // Every stored title row is deleted and then the parsed ones are
                            // saved, so the table is replaced rather than merged.
                            new Delete().from(QuranTitleItem.class).execute();
                            for (QuranTitleItem titleItem : items) {
                                titleItem.save();
                            }

                            // Once the view is gone, the new rows are saved but not shown, and the
                            // list keeps its current items.
                            if (ChapterFragment.this.viewDestroyed) {
                                return;
                            }

                            ChapterFragment.this.setTitleItems(items);
                            ChapterFragment.this.showTitles(ChapterFragment.this.getTitleItems());
                            ChapterFragment.this.updateTitles(ChapterFragment.this.getTitleItems());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        String lastModifiedDateQuranTitle = this.mGeneralStorage.getLastModifiedDateQuranTitle();
        QuranApi api = new QuranApi();
        // The stored date string goes in the request body; request failures go to the reload
        // helper's error listener rather than to the listener above.
        api.loadTitles(lastModifiedDateQuranTitle, listener, this.getReloadHelper().getErrorListener());
    }

    /**
     * Builds an unsaved QuranTitleItem by copying each field from the JSON key of the same name
     * through JsonUtil.reader; only the caller saves it.
     */
    private final QuranTitleItem parseTitleItem(JSONObject json) {
        QuranTitleItem titleItem = new QuranTitleItem();
        titleItem.chapter = JsonUtil.reader.optInt(json, "chapter");
        titleItem.romajiTitleText = JsonUtil.reader.optString(json, "romajiTitleText");
        titleItem.englishTitleText = JsonUtil.reader.optString(json, "englishTitleText");
        titleItem.indonesiaTitleText = JsonUtil.reader.optString(json, "indonesiaTitleText");
        titleItem.bahasaTitleText = JsonUtil.reader.optString(json, "bahasaTitleText");
        titleItem.arabicTitleText = JsonUtil.reader.optString(json, "arabicTitleText");
        titleItem.totalVerse = JsonUtil.reader.optInt(json, "totalVerse");
        titleItem.startingIndex = JsonUtil.reader.optInt(json, "startingIndex");
        titleItem.isPopular = JsonUtil.reader.optBoolean(json, "isPopular");
        return titleItem;
    }

    // True when the text is empty or contains only whitespace.
    private static boolean isBlank(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Both checks are needed: a no-break space (U+00A0) is not whitespace to isWhitespace
            // but is a space character to isSpaceChar, so a body made only of such spaces still
            // counts as blank.
            if (!Character.isWhitespace(c) && !Character.isSpaceChar(c)) {
                return false;
            }
        }
        return true;
    }
}
