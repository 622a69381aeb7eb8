/*
 * Exercises the Quran reader fragment, opened through ChapterFragmentTest.openReader against the
 * local server. The helpers share the reader field: open sets it, and the other helpers read it.
 * shown waits until the child fragment in quranHolder has verses and returns it as an
 * AudioFragment. verses idles the main looper before returning that child's RecyclerView, so every
 * read sees posted work already applied. The tests cover tajweed colours and the last-read record,
 * next/previous and the picker dialog, audio play and pause through ShadowMediaPlayer, and
 * flinging the player panel.
 */
package com.my.ie.muslim.muslims.common.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import ads.core.resources.ViewIds;

import com.my.ie.common.base.BaseApplication;
import com.my.ie.common.base.BaseTerminalActivity;
import com.my.ie.muslim.app.R;
import com.my.ie.muslim.muslims.quran.ChapterFragmentTest;
import com.my.ie.muslim.muslims.view.wheel.WheelView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubs.server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class QuranDetailFragmentTest {
    @Rule public final ServerRule server = new ServerRule();
    /**
     * Set by open. shown and verses read it, so open must run before either is called.
     */
    private QuranDetailFragment reader;

    /** Opens the reader on the stand-in's chapter list at index and verse, and waits for the verses. */
    private AudioFragment open(int index, int verse) throws Exception {
        reader = ChapterFragmentTest.openReader(index, verse);
        return shown();
    }

    /**
     * Polls until the holder's adapter has at least one verse. It is therefore not used after
     * moving to a chapter with no verses, and that case reads verses() directly.
     */
    private AudioFragment shown() throws Exception {
        ServerRule.waitFor(() -> verses().getAdapter().getItemCount() > 0);
        return (AudioFragment) reader.getChildFragmentManager().findFragmentById(R.id.quranHolder);
    }

    private RecyclerView verses() {
        // Idles first so that any pending fragment swap or adapter update is applied before the
        // holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) reader.getChildFragmentManager().findFragmentById(R.id.quranHolder).getView();
    }

    @Test
    public void showsTheChaptersVersesWithTajweedColours() throws Exception {
        // Stores a qalqalah colour before the reader opens, so the rows are bound with that colour
        // already set.
        new QuranAnnotationParser(RuntimeEnvironment.getApplication()).saveColor("qalqalah", "255,0,0");
        // Index 111 is zero-based. Its chapter has four verses here and is recorded as last read
        // under the title Al-Ikhlas.
        open(111, 0);

        RecyclerView list = verses();
        assertEquals(4, list.getAdapter().getItemCount());
        // Creates and binds a holder for position 2 by hand, so the check does not depend on which
        // rows are laid out.
        QuranItemViewHolder row = (QuranItemViewHolder) list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 2);
        Spanned arabic = (Spanned) row.arabicText.getText();
        // The bound Arabic text of that verse must carry exactly two colour spans.
        assertEquals(2, arabic.getSpans(0, arabic.length(), ForegroundColorSpan.class).length);
        assertEquals("He neither begets nor was begotten", row.translationText.getText().toString());
        assertEquals("Al-Ikhlas", BaseApplication.getThemeManager().getLastReadQuran());
    }

    @Test
    public void nextPreviousAndThePickerMoveToTheirChapterAndVerse() throws Exception {
        open(111, 3);
        // From index 111, playNext moves to 112, which has five verses.
        reader.playNext();
        shown();
        assertEquals(112, reader.getCurrentIndex());
        assertEquals(5, verses().getAdapter().getItemCount());
        // The stand-in holds no verses of chapter 114: the reader shows none.
        reader.playNext();
        // shown() is skipped here because its wait would never see a verse.
        assertEquals(0, verses().getAdapter().getItemCount());
        // Moving back from the empty chapter returns to index 112 and its five verses.
        reader.playPrevious();
        shown();
        assertEquals(5, verses().getAdapter().getItemCount());

        ((BaseTerminalActivity) reader.requireActivity()).getTitleBarView().performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        WheelView verse = picker.findViewById(ViewIds.picker_verse);
        // A maximum of 4 for a chapter with five verses shows that the verse wheel is zero-based.
        assertEquals(4, verse.getMaxValue());
        ((WheelView) picker.findViewById(ViewIds.picker_chapter)).setCurrentIndex(0, false);
        verse.setCurrentIndex(3, false);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The reader and its child keep zero-based positions (index 0, verse 3), while the stored
        // last-read verse is one-based, so it is 4.
        assertEquals(0, reader.getCurrentIndex());
        assertEquals(3, shown().getCurrentVerse());
        assertEquals("Al-Fatihah", BaseApplication.getThemeManager().getLastReadQuran());
        assertEquals(4, BaseApplication.getThemeManager().getLastReadVerse());
    }

    @Test
    public void playStartsTheFirstVersesAudioAndPauseStopsIt() throws Exception {
        // The URL combines the server port with the first verse's audio file. Registering media
        // info for exactly this source, 5000 ms long with no preparation delay, lets
        // ShadowMediaPlayer prepare it.
        String url = "http://127.0.0.1:" + server.getPort() + "/files/audio/001001.wav";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects every player the code creates, so the test can inspect the first one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        open(0, 0);

        // Opens the player panel that holds the play button, and the idle lets it attach.
        reader.onToggleRequested();
        shadowOf(Looper.getMainLooper()).idle();
        reader.requireView().findViewById(R.id.btn_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource(url), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // A second tap on the same button pauses that same player and clears getPlaying.
        reader.requireView().findViewById(R.id.btn_play).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
        assertFalse(reader.getPlaying());
    }

    @Test
    public void aDownwardFlingClosesThePlayerPanelAndALaterUpwardFlingKeepsItOpen() throws Exception {
        open(0, 0);
        reader.onToggleRequested();
        shadowOf(Looper.getMainLooper()).idle();
        View panel = reader.requireView().findViewById(R.id.player_placeholder);
        CoordinatorLayout parent = (CoordinatorLayout) panel.getParent();
        // The panel's CoordinatorLayout behavior is called directly with nested fling and scroll
        // events instead of touches.
        CoordinatorLayout.Behavior<View> behavior = ((CoordinatorLayout.LayoutParams) panel.getLayoutParams()).getBehavior();

        // A positive y velocity is a downward fling. After one second of looper time, the panel's
        // fragment has been removed.
        behavior.onNestedPreFling(parent, panel, panel, 0, 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(reader.getChildFragmentManager().findFragmentById(R.id.player_placeholder));

        // Reopens the panel, then flings upward with a negative velocity.
        reader.onToggleRequested();
        behavior.onNestedPreFling(parent, panel, panel, 0, -500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The panel is open again: a small downward scroll moves it and does not close it.
        behavior.onNestedPreScroll(parent, panel, panel, 0, 1, new int[2]);
        shadowOf(Looper.getMainLooper()).idle();
        // After the small scroll, the panel fragment must still be attached.
        assertNotNull(reader.getChildFragmentManager().findFragmentById(R.id.player_placeholder));
    }
}
