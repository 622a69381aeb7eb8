/*
 * Tests the reader's side menu, which is the RecyclerView inside mdMenu. Before each test, a
 * favourite for chapter 112, verse 3, is saved to the database, the reader opens on index 1, and
 * setup waits until the menu has at least five rows. Rows are reached through row, which scrolls
 * the list and lays it out at a fixed size so a holder exists, and through tap, which sends a down
 * and an up touch at the row's centre and then idles the looper. Positions depend on which groups
 * earlier taps in the same test have expanded.
 */
package com.my.ie.muslim.muslims.common.quran.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.my.ie.common.base.BaseApplication;
import com.my.ie.muslim.app.R;
import com.my.ie.muslim.app.activity.TerminalActivity;
import com.my.ie.muslim.muslims.common.quran.AudioFragment;
import com.my.ie.muslim.muslims.common.quran.QuranDetailFragment;
import com.my.ie.muslim.muslims.juz.entity.JuzTitleItem;
import com.my.ie.muslim.muslims.quran.entity.QuranItem;
import com.my.ie.muslim.muslims.quran.ChapterFragmentTest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.simonvt.menudrawer.MenuDrawer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class QuranMenuControllerTest {
    @Rule public final ServerRule server = new ServerRule();
    private QuranDetailFragment reader;
    /**
     * The side menu's list. It must be looked up again whenever the reader is reopened.
     */
    private RecyclerView menu;

    @Before
    public void openReader() throws Exception {
        QuranItem favourite = new QuranItem();
        favourite.chapter = 112;
        favourite.verse = 3;
        favourite.favourite = true;
        // Saved before the reader opens, so the favourites group has an entry to show.
        favourite.save();
        reader = ChapterFragmentTest.openReader(1, 0);
        menu = reader.requireView().findViewById(R.id.mdMenu).findViewById(R.id.recyclerView);
        // Daily verses, favourites, notes, read, then juz once the server's juz starts are in.
        ServerRule.waitFor(() -> menu.getAdapter().getItemCount() >= 5);
    }

    private View row(int position) {
        // Scrolling, measuring and laying out together ensure a holder is bound for the position.
        // Without the layout, findViewHolderForAdapterPosition can return null.
        menu.scrollToPosition(position);
        menu.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 600, 2000);
        return menu.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(int position) {
        View row = row(position);
        long now = SystemClock.uptimeMillis();
        // The touch lands on the row's vertical centre at x = 10, which is inside the
        // 600-pixel-wide list.
        float y = (row.getTop() + row.getBottom()) / 2f;
        // The tap goes through the list's own touch handling: a down and an up 10 ms apart at the
        // same point.
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    @Test
    public void showsAFavouriteAndTheJuzStartsAndATapScrollsToTheVerse() {
        // The fetch during setup has stored all 30 juz starts and the server's last-modified
        // value.
        assertEquals(30, new Select().from(JuzTitleItem.class).execute().size());
        assertEquals("1609459200000", BaseApplication.getThemeManager().getLastModifiedDateJuz());
        // Tapping the juz header at row 4 expands it, so the juz rows start at position 5.
        tap(4);
        assertEquals("Juz 1", text(5, R.id.title));
        assertEquals("Alif Lam Mim", text(5, R.id.text));
        // Juz 3 starts in chapter 2, as juz 2 does.
        assertEquals("Juz 3", text(7, R.id.title));
        // Juz 30 sits at 5 + 29 = 34, just as juz 3 sits at 5 + 2 = 7.
        assertEquals("Juz 30", text(34, R.id.title));
        assertEquals("Amma", text(34, R.id.text));
        tap(34);
        // Tapping juz 30 moves the reader to zero-based index 77, which is chapter 78.
        assertEquals(77, reader.getCurrentIndex());

        MenuDrawer drawer = reader.requireView().findViewById(R.id.drawer);
        // Opened without animation. Tapping a favourite further down must close the menu again.
        drawer.openMenu(false);
        // Row 1 is the favourites header. Expanding it puts the saved favourite at position 2,
        // titled with its chapter and verse.
        tap(1);
        assertEquals("Al-Ikhlas, verse 3", text(2, R.id.title));
        tap(2);
        assertEquals(111, reader.getCurrentIndex());
        // The saved verse 3 of chapter 112 becomes index 111 and zero-based current verse 2.
        assertEquals(2, ((AudioFragment) reader.getChildFragmentManager().findFragmentById(R.id.quranHolder)).getCurrentVerse());
        assertFalse(drawer.isMenuVisible());

        // The daily verses of the stored chapters, today's first; one opens its chapter.
        tap(0);
        // Expanding the daily group puts today's weekday, in the default locale, on row 1.
        assertEquals(new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date()), text(1, R.id.date));
        // Item 7 is read from the adapter data before the tap, so the expected chapter comes from
        // the item itself. Its one-based chapter is lowered by one to compare with the index.
        QuranMenuItem daily = (QuranMenuItem) ((BaseMultiItemQuickAdapter<?, ?>) menu.getAdapter()).getData().get(7);
        tap(7);
        assertEquals(daily.getTitle().getChapter() - 1, reader.getCurrentIndex());
    }

    @Test
    public void theAnnotationSwitchIsStored() {
        Switch annotation = reader.requireView().findViewById(R.id.annoSwitch);
        // The assert expects false after a single flip, so the stored flag starts out true.
        annotation.setChecked(!annotation.isChecked());
        assertFalse(BaseApplication.getThemeManager().isAnnotation());
    }

    @Test
    public void theHelpButtonOpensTheTajweedPageInTheLanguage() throws Exception {
        // Language code 2 selects the Indonesian page, whose file name ends in -id.
        BaseApplication.getThemeManager().setLang(2);
        reader.requireView().findViewById(R.id.btn_annotation).performClick();
        Intent intent = shadowOf(reader.requireActivity().getApplication()).getNextStartedActivity();
        TerminalActivity page = Robolectric.buildActivity(TerminalActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/html/tajweed-id.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // AssetManager.open throws if the file is missing, so this proves the loaded page exists
        // in the assets.
        page.getAssets().open("html/tajweed-id.html").close();
    }

    @Test
    public void newerJuzStartsReplaceTheCachedJuzGroup() throws Exception {
        // The juz rows are cached now, and the server holds newer ones than the stored date.
        BaseApplication.getThemeManager().setLastModifiedDateJuz("1");
        // Reopening reloads the menu. The wait ends once the stored date "1" has been replaced by
        // the server's value.
        reader = ChapterFragmentTest.openReader(1, 0);
        menu = reader.requireView().findViewById(R.id.mdMenu).findViewById(R.id.recyclerView);
        ServerRule.waitFor(() -> "1609459200000".equals(BaseApplication.getThemeManager().getLastModifiedDateJuz()));
        int groups = 0;
        // Counting QuranMenuHeader items shows that the juz group was replaced rather than added
        // beside the cached one.
        for (Object item : ((BaseMultiItemQuickAdapter<?, ?>) menu.getAdapter()).getData()) {
            if (item instanceof QuranMenuHeader) groups++;
        }
        // Daily verses, favourites, notes, read and one juz group.
        assertEquals(5, groups);
    }
}
