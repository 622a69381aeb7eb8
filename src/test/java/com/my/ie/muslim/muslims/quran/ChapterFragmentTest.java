/*
 * Checks the chapter list screen inside TerminalActivity. When the titles request fails, the list
 * shows only the chapters saved locally. A refresh against the rule's server then replaces them
 * with its 114 chapters, stores that list and keeps the server's last-modified value. openList
 * waits for the full list, openReader builds the verse reader from it, and nextStarted checks the
 * intent that a row or the last-read header starts. NotificationConfig.baseUrl,
 * SettingsPreferences and the ActiveAndroid tables are shared static state, so each test sets them
 * before it builds the activity.
 */
package com.my.ie.muslim.muslims.quran;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.notification.NotificationConfig;
import app.prayer.settings.SettingsPreferences;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.my.ie.common.base.BaseApplication;
import com.my.ie.common.base.BaseTerminalActivity;
import com.my.ie.muslim.app.R;
import com.my.ie.muslim.app.activity.TerminalActivity;
import com.my.ie.muslim.muslims.common.quran.IQuranTitle;
import com.my.ie.muslim.muslims.common.quran.QuranDetailFragment;
import com.my.ie.muslim.muslims.common.quran.menu.QuranMenuHeader;
import com.my.ie.muslim.muslims.common.quran.menu.QuranMenuItem;
import com.my.ie.muslim.muslims.quran.entity.QuranTitleItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ServerRule;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChapterFragmentTest {
    @Rule public final ServerRule server = new ServerRule();

    @Test
    public void listsStoredChaptersThenTheServersWithLastReadHeader() throws Exception {
        QuranTitleItem stored = new QuranTitleItem();
        stored.chapter = 1;
        stored.romajiTitleText = "Al-Fatihah";
        stored.arabicTitleText = "stored";
        stored.totalVerse = 7;
        // Saving the row gives the screen something to list before any server answer, and the
        // header's Arabic text comes from this row ("stored").
        stored.save();
        SettingsPreferences settings = BaseApplication.getThemeManager();
        settings.setLastReadQuran("Al-Fatihah");
        // The header shows this value plus one: stored 2 is displayed as "Al-Fatihah (3)", as
        // asserted below.
        settings.setLastReadVerse(2);
        // The first titles request fails (no server there): the stored list stays.
        StubServer stopped = StubServer.start(0);
        // The URL must be in place before the activity is built, because setup() sends the titles
        // request.
        NotificationConfig.baseUrl = stopped.getBaseUrl();
        stopped.stop();

        // setup() runs create, start and resume, which attaches ChapterFragment and starts its
        // first load.
        TerminalActivity activity = Robolectric.buildActivity(TerminalActivity.class,
                BaseTerminalActivity.getIntent(ChapterFragment.class, null, 0)).setup().get();
        ListView list = activity.findViewById(R.id.quran_list);
        // This Arabic view belongs to the last-read header, not to a list row.
        TextView arabic = activity.findViewById(R.id.lastRead).findViewById(R.id.quran_item_arabic);
        // One row means the failed request left the single saved chapter in place.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lastRead).getVisibility());
        assertEquals("Al-Fatihah (3)", ((TextView) activity.findViewById(R.id.tv_lastRead)).getText().toString());
        assertEquals("stored", arabic.getText().toString());

        // Pointing the URL at the rule's server before onRefresh is what lets the second request
        // succeed.
        NotificationConfig.baseUrl = server.getServer().getBaseUrl();
        ((ChapterFragment) activity.getTopFragment()).onRefresh();
        // Waits until the count changes from the one saved row, which is the sign that the server
        // list has arrived.
        ServerRule.waitFor(() -> list.getAdapter().getCount() != 1);
        assertEquals(114, list.getAdapter().getCount());
        // Position 111 is chapter 112, because positions count from 0.
        View row = list.getAdapter().getView(111, null, list);
        assertEquals("Sincerity (6221/4)", ((TextView) row.findViewById(R.id.quran_item_english)).getText().toString());
        // The header's Arabic text now comes from the server's chapter 1, so the saved row was
        // overwritten.
        assertEquals("الفاتحة", arabic.getText().toString());
        assertEquals("1609459200000", settings.getLastModifiedDateQuranTitle());
        List<QuranTitleItem> rows = new com.activeandroid.query.Select().all().from(QuranTitleItem.class).execute();
        // There are 114 rows, not 115, so the server list replaced the saved chapter instead of
        // being added to it.
        assertEquals(114, rows.size());
    }

    /** The chapter list screen, once it shows the server stand-in's 114 chapters. */
    private static ActivityController<TerminalActivity> openList() throws Exception {
        // Returns the controller rather than the activity, so a caller can pause and resume the
        // screen later.
        ActivityController<TerminalActivity> tab = Robolectric.buildActivity(TerminalActivity.class,
                BaseTerminalActivity.getIntent(ChapterFragment.class, null, 0)).setup();
        ListView list = tab.get().findViewById(R.id.quran_list);
        // Callers always get the complete list, because this does not return until the adapter
        // holds 114 rows.
        ServerRule.waitFor(() -> list.getAdapter().getCount() == 114);
        return tab;
    }

    /** The reader opened on the stand-in's chapter list at index and verse. */
    public static QuranDetailFragment openReader(int index, int verse) throws Exception {
        ListView list = openList().get().findViewById(R.id.quran_list);
        // The reader's arguments take the whole title list, so every adapter item is copied in
        // list order.
        List<IQuranTitle> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add((IQuranTitle) list.getAdapter().getItem(i));
        }
        // Builds the reader directly from arguments, without tapping a row, so callers get the
        // fragment ready to use.
        return (QuranDetailFragment) Robolectric.buildActivity(TerminalActivity.class, BaseTerminalActivity.getIntent(
                QuranDetailFragment.class, QuranDetailFragment.Companion.createArguments(titles, index, verse, "test"), 0)).setup().get().getTopFragment();
    }

    @Test
    public void aLaterChapterOpensFromItsRowAndTheHeaderAtItsLastReadVerseWithItsFavouriteListed() throws Exception {
        ActivityController<TerminalActivity> tab = openList();
        ListView list = tab.get().findViewById(R.id.quran_list);

        // The row of chapter 112 opens the reader on it: a verse favourited, then tapped.
        list.performItemClick(null, 111, 0);
        // A row tap opens the reader at verse 1. nextStarted checks that, and the test then builds
        // the reader from that same intent.
        QuranDetailFragment reader = (QuranDetailFragment) Robolectric.buildActivity(TerminalActivity.class,
                nextStarted(111, 1)).setup().get().getTopFragment();
        // The verse list is the view of the child fragment held in quranHolder.
        RecyclerView verses = (RecyclerView) reader.getChildFragmentManager().findFragmentById(R.id.quranHolder).getView();
        // Chapter 112 has 4 verses, so a count of 4 means its verses have loaded.
        ServerRule.waitFor(() -> verses.getAdapter().getItemCount() == 4);
        // Measuring and laying out a fixed 600×4000 area makes the RecyclerView bind view holders;
        // otherwise findViewHolderForAdapterPosition would find none.
        verses.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        verses.layout(0, 0, 600, 4000);
        // Adapter position 2 is the third verse. The long press opens the dialog whose first item
        // adds the favourite.
        verses.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        verses.findViewHolderForAdapterPosition(2).itemView.performClick();
        RecyclerView menu = reader.requireView().findViewById(R.id.mdMenu).findViewById(R.id.recyclerView);
        // The refresh expands every group: the seven daily verses, then the favourites.
        QuranMenuItem favourite = ((QuranMenuHeader) ((BaseMultiItemQuickAdapter<?, ?>) menu.getAdapter()).getData().get(8)).getSubItems().get(0);
        assertEquals("Al-Ikhlas", favourite.getTitle().getTitle());
        // The verse at adapter position 2 is stored with index 3.
        assertEquals(3, favourite.getIndex());

        // Back on the list: the header names it and opens it at that verse, as its row does.
        tab.pause().resume();
        assertEquals("Al-Ikhlas (3)", ((TextView) tab.get().findViewById(R.id.tv_lastRead)).getText().toString());
        // The header tap and the row tap below must both start the reader at verse 3 with the full
        // list.
        tab.get().findViewById(R.id.lastRead).performClick();
        nextStarted(111, 3);
        list.performItemClick(null, 111, 0);
        nextStarted(111, 3);
    }

    /** The reader that a tap started, with the whole list, at the chapter's index and verse. */
    private static Intent nextStarted(int index, int verse) {
        // Each call takes the next recorded intent, so the calls must follow the order of the
        // taps.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.my.ie.muslim.muslims.common.quran.QuranDetailFragment", intent.getStringExtra(BaseTerminalActivity.ARG_FRAGMENT));
        assertEquals(index, intent.getIntExtra("index", -1));
        assertEquals(verse, intent.getIntExtra("verse", -1));
        // The list extra carries all 114 titles, so the reader can move between chapters.
        assertEquals(114, ((List<?>) intent.getSerializableExtra("list")).size());
        return intent;
    }
}
