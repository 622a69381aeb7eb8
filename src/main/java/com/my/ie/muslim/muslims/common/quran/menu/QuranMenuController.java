/*
 * Builds and runs the Quran reader's side menu, a RecyclerView of expandable groups for daily
 * verses, favourites, notes, read marks and juz, whose verse entries scroll the reader when
 * tapped. The first four groups are filled in the constructor from the marks store and the
 * database. The juz group is shown first from cached rows and is replaced when a network reply
 * brings new juz starts. Each juz entry holds its starting chapter and verse from two parallel
 * tables, and binding finds the juz number again from that pair. Each refresh method collapses all
 * groups, rebuilds one, then expands them all.
 */
package com.my.ie.muslim.muslims.common.quran.menu;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import ads.core.resources.ColorIds;
import ads.core.resources.DrawableIds;
import ads.core.resources.LayoutIds;
import ads.core.resources.StringIds;
import ads.core.resources.ViewIds;
import core.framework.app.module.res.db.QuranItemDao;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import app.prayer.settings.SettingsPreferences;
import app.prayer.util.JsonUtil;
import app.prayer.util.TimeUtil;
import com.my.ie.common.base.BaseApplication;
import com.my.ie.common.base.WebFragment;
import com.my.ie.muslim.muslims.common.entity.Favouritable;
import com.my.ie.muslim.muslims.common.quran.IQuranTitle;
import com.my.ie.muslim.muslims.common.quran.QuranDetailFragment;
import com.my.ie.muslim.muslims.common.quran.QuranMarks;
import com.my.ie.muslim.muslims.juz.entity.JuzTitleItem;
import com.my.ie.muslim.muslims.quran.api.QuranApi;
import com.my.ie.muslim.muslims.quran.entity.QuranItem;

import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.simonvt.menudrawer.MenuDrawer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class QuranMenuController {

    private final BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> adapter;
    private final QuranDetailFragment fragment;
    private final View view;
    private final RecyclerView recyclerView;
    private final Switch annotationSwitch;
    /**
     * Indexed by juz number minus one, paired entry by entry with juzVerses.
     */
    private final int[] juzChapters;
    private final int[] juzVerses;
    private final QuranMenuHeader dailyVerseItem;
    private final QuranMenuHeader favouriteItem;
    private final QuranMenuHeader noteItem;
    private final QuranMenuHeader bookmarkItem;
    /** The juz group shown, replaced when newer juz starts come in. */
    private QuranMenuHeader juzItem;

    /**
     * Top-level headers handed to the adapter as its list; the juz header is added and removed
     * here after construction.
     */
    private final ArrayList<QuranMenuHeader> menuItems;
    /**
     * Kept so the refresh methods can rebuild groups with the same chapter list the constructor
     * used.
     */
    private final List<IQuranTitle> chapters;
    private final QuranMarks quranMarks;

    public QuranMenuController(QuranDetailFragment fragment, MenuDrawer menuDrawer, @NonNull List<? extends IQuranTitle> chapters) {
        super();
        this.fragment = fragment;
        this.chapters = (List<IQuranTitle>) chapters;

        // Chapter and verse at which each of the 30 juz starts
        this.juzChapters = new int[]{1, 2, 2, 3, 4, 4, 5, 6, 7, 8, 9, 11, 12, 15, 17, 18, 21, 23, 25, 27,
                29, 33, 36, 39, 41, 46, 51, 58, 67, 78};
        // Juz 2, for example, starts at juzChapters[1] = 2 and juzVerses[1] = 142, that is chapter
        // 2, verse 142.
        this.juzVerses = new int[]{1,142,253,92,24,148,83,111,88,41,94,6,53,2,1,75,1,1,21,60, 45,31,22,32,47,  1,31,1,1,1};

        view = menuDrawer.findViewById(ViewIds.mdMenu);
        // The constructor throws if the fragment has no context yet, so it must be built only
        // after the fragment is attached.
        quranMarks = new QuranMarks(Objects.requireNonNull(fragment.getContext()));
        recyclerView = view.findViewById(ViewIds.recyclerView);
        annotationSwitch = view.findViewById(ViewIds.annoSwitch);

        menuItems = new ArrayList<>();
        dailyVerseItem = new QuranMenuHeader(StringIds.daily_verse, DrawableIds.ic_quran);
        favouriteItem = new QuranMenuHeader(StringIds.favourite, DrawableIds.btn_fav);
        noteItem = new QuranMenuHeader(StringIds.note, DrawableIds.btn_note);
        bookmarkItem = new QuranMenuHeader(StringIds.read, DrawableIds.btn_book);

        // The order of these adds sets the order of the groups in the menu, with the juz group
        // added last.
        dailyVerseItem.addSubItems(buildDailyVerses(chapters));
        menuItems.add(dailyVerseItem);

        favouriteItem.addSubItems(buildFavouriteVerses(chapters));
        menuItems.add(favouriteItem);

        noteItem.addSubItems(buildNoteVerses(chapters));
        menuItems.add(noteItem);

        bookmarkItem.addSubItems(buildTickedVerses(chapters));
        menuItems.add(bookmarkItem);

        // The raw cast lets the list of headers serve as the adapter's list of MultiItemEntity.
        adapter = new BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>((List) menuItems) {
            {
                // Item type 0 is a group header, 1 is a verse entry
                addItemType(0, LayoutIds.item_quran_menu_group);
                addItemType(1, LayoutIds.item_daily_verse);
            }

            @Override
            protected void convert(BaseViewHolder holder, MultiItemEntity item) {
                // Null holder or item binds nothing.
                if (holder == null || item == null) return;
                int type = item.getItemType();
                if (type == 0) {
                    QuranMenuHeader header = (QuranMenuHeader) item;
                    holder.setImageResource(ViewIds.icon, header.getIconRes());
                    holder.setText(ViewIds.title, header.getTitleRes());
                } else if (type == 1) {
                    QuranMenuItem menuItem = (QuranMenuItem) item;
                    // Juz entries carry a start chapter and verse rather than a verse the reader
                    // marked, so they show the juz number and the title text instead of a chapter
                    // and verse label.
                    if (menuItem.getTitle() instanceof JuzTitleItem) {
                        // A juz is found by its start's chapter and verse: juz 2 and 3 both start in chapter 2.
                        int juz = 0;
                        while (juzChapters[juz] != menuItem.getTitle().getChapter() || juzVerses[juz] != menuItem.getIndex()) juz++;
                        holder.setText(ViewIds.title, "Juz " + (juz + 1));
                        holder.setText(ViewIds.text, menuItem.getTitle().getTitle());
                    } else {
                        holder.setText(ViewIds.title, menuItem.getTitle().getTitle() + ", verse " + menuItem.getIndex());
                        // Example: a favourite at chapter 2, verse 255 gets the title "<title>,
                        // verse 255" and the text "<subtitle> (2: 255)".
                        holder.setText(ViewIds.text, menuItem.getTitle().getSubtitle() + " (" + menuItem.getTitle().getChapter() + ": " + menuItem.getIndex() + ")");
                    }
                    // Only daily-verse entries are set checked, so the date view's visibility and
                    // the colours below follow that group alone.
                    holder.setGone(ViewIds.date, menuItem.isChecked());
                    if (menuItem.isChecked()) {
                        // Daily verses are listed one per day, newest first
                        int dayOffset = holder.getLayoutPosition() - 1;
                        // The daily-verse header sits at position 0, so its first child, at
                        // position 1, is dated today and the child at position 3 is dated two days
                        // back, shown as a weekday name.
                        holder.setText(ViewIds.date, new SimpleDateFormat("EEEE", Locale.getDefault())
                                .format(TimeUtil.dateAfterDays(-dayOffset)));
                        // Verses already marked as read are greyed out; the else branch restores
                        // the normal colours, which a recycled holder would not otherwise get
                        // back.
                        if (getQuranMarks().isMarked(menuItem.getTitle().getChapter(), menuItem.getIndex())) {
                            holder.setTextColorRes(ViewIds.title, ColorIds.grayer_text);
                            holder.setTextColorRes(ViewIds.text, ColorIds.grayer_text);
                            holder.setTextColorRes(ViewIds.date, ColorIds.grayer_text);
                        } else {
                            holder.setTextColorRes(ViewIds.title, ColorIds.black);
                            holder.setTextColorRes(ViewIds.text, ColorIds.gray_text);
                            holder.setTextColorRes(ViewIds.date, ColorIds.gray_text);
                        }
                    }
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes the adapter's flattened data, which holds headers and the
                // children of any expanded header.
                MultiItemEntity item = QuranMenuController.this.getAdapter().getData().get(position);

                if (item instanceof QuranMenuItem) {
                    QuranMenuItem menuItem = (QuranMenuItem) item;
                    final int chapter = menuItem.getTitle().getChapter();
                    final int verse = menuItem.getIndex();
                    // Marking first means the daily-verse entry shows as greyed the next time it
                    // is bound.
                    quranMarks.mark(chapter, verse);
                    // Chapters are numbered from 1 in menu items, while the fragment takes a
                    // zero-based chapter index.
                    fragment.scrollToVerse(chapter - 1, verse);
                    menuDrawer.closeMenu();

                    final int headerPosition = QuranMenuController.this.getAdapter().getParentPosition(item);

                    try {
                        if (QuranMenuController.this.getAdapter().getData().get(headerPosition) instanceof QuranMenuHeader) {
                            fragment.getContext();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (item instanceof QuranMenuHeader) {
                    // Tapping a header toggles it, so a second tap closes a group opened by the
                    // first.
                    if (((QuranMenuHeader) item).isExpanded()) {
                        QuranMenuController.this.getAdapter().collapse(position);
                    } else {
                        QuranMenuController.this.getAdapter().expand(position);
                    }
                }
            }
        });
        view.findViewById(ViewIds.btn_annotation).setOnClickListener(v -> {
            final SettingsPreferences settings = BaseApplication.getThemeManager();
            // A settings language code of 2 picks tajweed-id.html; any other value picks
            // tajweed-en.html.
            final String url = "file:///android_asset/html/" + (settings.getLang() == 2 ? "tajweed-id.html" : "tajweed-en.html");
            WebFragment.Companion.open(Objects.requireNonNull(this.fragment.getContext()), url);
        });

        // Cached juz rows are shown straight away; when there are none, the network load is forced
        // so a full list is requested.
        List<JuzTitleItem> juzTitles = queryJuzTitles();
        addJuzItems(juzTitles);
        loadJuzTitles(juzTitles.isEmpty());
    }

    private void addJuzItems(List<? extends JuzTitleItem> list) {
        // An empty list leaves the current juz group as it is.
        if (!list.isEmpty()) {
            if (juzItem != null) {
                // Newer juz starts replace the group built from the cache; it is collapsed first,
                // so its children leave the list with it.
                adapter.collapse(menuItems.indexOf(juzItem));
                menuItems.remove(juzItem);
            }
            // A new header is made each time, so the old group's children are not carried over.
            juzItem = new QuranMenuHeader(StringIds.juz, DrawableIds.ic_juz);

            int count = 0;
            for (JuzTitleItem item : list) {
                // On entry, item.chapter holds the juz number, counted from 1, and is overwritten
                // in memory with the juz's starting chapter; for the third item, juz 3 becomes
                // chapter juzChapters[2] = 2.
                item.chapter = juzChapters[item.chapter - 1];
                // The verse comes from the item's place in the list, so the list must be in juz
                // order and hold at most 30 items; the third item gets juzVerses[2] = 253.
                juzItem.addSubItem(new QuranMenuItem(item, juzVerses[count++]));
            }
            menuItems.add(juzItem);
            // The header list was changed outside the adapter's expand and collapse calls, so the
            // whole view is redrawn.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the saved juz rows in the order the query gives them, each with its juz number in
     * chapter.
     */
    private List<JuzTitleItem> queryJuzTitles() {
        return new Select()
                .all()
                .from(JuzTitleItem.class)
                .execute();
    }

    private void loadJuzTitles(boolean forceLoading) {
        final SettingsPreferences settings = BaseApplication.getThemeManager();
        Response.Listener<String> listener = response -> {
            try {
                // A null or blank reply leaves the cache, the saved date and the menu unchanged.
                if (response == null || StringsKt.isBlank(response)) return;
                final JSONObject json = new JSONObject(response);
                final JSONArray array = json.getJSONArray("contents");
                // An empty contents array also keeps the old rows and the old date.
                if (array != null && array.length() > 0) {
                    // All old rows are deleted before the new ones are saved, so rows from earlier
                    // replies do not build up.
                    new Delete()
                            .from(JuzTitleItem.class)
                            .execute();

                    final List<JuzTitleItem> itemList = new ArrayList<>(array.length());
                    int count = 0;
                    while (count < array.length()) {
                        // Parse json
                        final JuzTitleItem item = parseJuz(array.getJSONObject(count++));
                        // count has already been incremented, so the first item gets 1; this
                        // replaces the parsed chapter with the juz number that addJuzItems
                        // expects.
                        item.chapter = count;
                        item.save();
                        itemList.add(item);
                    }
                    // Saved once every row is replaced, so the next non-forced load sends this
                    // date, and a reply that fails on the way is asked for again.
                    settings.setLastModifiedDateJuz(JsonUtil.reader.optLong(json, "lastModifiedDate") + "");

                    // Once the reader's view is gone, the rows are saved but the menu is left alone.
                    if (fragment.getView() == null) return;

                    addJuzItems(itemList);
                }
            } catch (Throwable e) {
                // Any failure, a checked JSON exception included, leaves the listener unwrapped.
                throw sneakyThrow(e);
            }

        };
        final QuranApi api = new QuranApi();
        // A date of "0" is sent when the cache is empty; otherwise the date saved from the last
        // full reply is sent.
        String lastModifiedDate = forceLoading ? "0" : settings.getLastModifiedDateJuz();
        api.loadJuzInfos(lastModifiedDate, listener);
    }

    // Rethrows any throwable unchanged, without wrapping checked exceptions
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable leaves unchanged, and callers can
        // write "throw sneakyThrow(e)" without declaring a checked exception.
        throw (T) thrown;
    }

    private List<QuranMenuItem> buildDailyVerses(List<? extends IQuranTitle> chapters) {
        List<Integer[]> marks = new QuranMarks(Objects.requireNonNull(fragment.getContext())).getMarks();

        final List<QuranMenuItem> items = new ArrayList<>();
        for (Integer[] mark : marks) {
            // A mark holds a zero-based chapter index and a zero-based verse, so the mark [1, 5]
            // becomes the second chapter, verse 6.
            final IQuranTitle title = chapters.get(mark[0]);
            final int index = mark[1] + 1;
            final QuranMenuItem item = new QuranMenuItem(title, index);
            item.setChecked(true);
            items.add(item);
        }
        return items;
    }

    private List<QuranMenuItem> buildFavouriteVerses(List<? extends IQuranTitle> chapters) {
        final List<QuranMenuItem> verses = new ArrayList<>();

        // Each row flagged as a favourite becomes one entry in the order the query returns.
        List<QuranItem> list = new Select().from(QuranItem.class)
                .where("favourite = 1")
                .execute();
        for (QuranItem item : list) {
            // Stored chapters count from 1, while the chapter list is indexed from 0.
            verses.add(new QuranMenuItem(chapters.get(item.chapter - 1),
                    item.verse));
        }
        return verses;
    }

    private List<QuranMenuItem> buildNoteVerses(List<? extends IQuranTitle> chapters) {
        final List<QuranMenuItem> verses = new ArrayList<>();

        // Rows the DAO reports as having notes, mapped the same way as favourites.
        List<QuranItem> list = new QuranItemDao().getNotedItems();
        for (QuranItem item : list) {
            verses.add(new QuranMenuItem(chapters.get(item.chapter - 1),
                    item.verse));
        }
        return verses;
    }

    private List<QuranMenuItem> buildTickedVerses(List<? extends IQuranTitle> chapters) {
        final List<QuranMenuItem> verses = new ArrayList<>();
        
        // Rows flagged with tick = 1 fill the read group.
        List<QuranItem> list = new Select().from(QuranItem.class)
                .where("tick = 1")
                .execute();
        for (QuranItem item : list) {
            verses.add(new QuranMenuItem(chapters.get(item.chapter - 1),
                    item.verse));
        }
        return verses;
    }

    public final void setAnnotationSwitchListener(boolean checked, CompoundButton.OnCheckedChangeListener l) {
        // The checked state is set before the listener is attached, so setting it does not call l.
        annotationSwitch.setChecked(checked);
        annotationSwitch.setOnCheckedChangeListener(l);
    }

    public final void refreshFavourites(@NonNull Favouritable item) {
        // Everything is collapsed first, so the group's old children are out of the flattened data
        // before its sub-items are replaced, and expandAll then inserts the new ones.
        adapter.collapseAll();
        favouriteItem.clearSubItems();
        favouriteItem.addSubItems(buildFavouriteVerses(chapters));
        adapter.expandAll();
    }

    public final void refreshNotes(@NonNull Favouritable item) {
        adapter.collapseAll();
        noteItem.clearSubItems();
        noteItem.addSubItems(buildNoteVerses(chapters));
        adapter.expandAll();
    }

    public final void refreshBookmarks(@NonNull Favouritable item) {
        adapter.collapseAll();
        bookmarkItem.clearSubItems();
        bookmarkItem.addSubItems(buildTickedVerses(chapters));
        adapter.expandAll();
    }

    public final BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> getAdapter() {
        return adapter;
    }

    public final QuranMarks getQuranMarks() {
        return quranMarks;
    }

    public final QuranDetailFragment getFragment() {
        return fragment;
    }

    /**
     * Returns the array itself, so a change made by a caller also changes the juz lookup used when
     * binding.
     */
    public final int[] getJuzChapters() {
        return juzChapters;
    }

    private JuzTitleItem parseJuz(JSONObject json) {
        final JuzTitleItem title = new JuzTitleItem();
        // This chapter value is replaced by the item's position in loadJuzTitles.
        title.chapter = JsonUtil.reader.optInt(json, "chapter");
        title.romajiInfoText = JsonUtil.reader.optString(json, "romajiInfoText");
        title.arabicInfoText = JsonUtil.reader.optString(json, "arabicInfoText");
        title.verseLineCount = JsonUtil.reader.optInt(json, "verseLineCount");
        title.startLineIndex = JsonUtil.reader.optInt(json, "startLineIndex");
        title.isPopular = JsonUtil.reader.optBoolean(json, "isPopular");
        return title;
    }
}
