package com.my.ie.muslim.muslims.common.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import ads.core.resources.ViewIds;

import com.my.ie.common.base.BaseApplication;
import com.my.ie.common.base.BaseTerminalActivity;
import com.my.ie.muslim.app.R;
import com.my.ie.muslim.app.activity.TerminalActivity;
import com.my.ie.muslim.muslims.common.quran.menu.QuranMenuHeader;
import com.my.ie.muslim.muslims.common.quran.menu.QuranMenuItem;
import com.my.ie.muslim.muslims.quran.entity.QuranTitleItem;
import com.my.ie.muslim.muslims.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubs.server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class QuranDetailFragmentTest {
    @Rule public final ServerRule server = new ServerRule();
    private QuranDetailFragment reader;

    private static QuranTitleItem title(int chapter, String name, int verses, int start) {
        QuranTitleItem item = new QuranTitleItem();
        item.chapter = chapter;
        item.romajiTitleText = name;
        item.totalVerse = verses;
        item.startingIndex = start;
        return item;
    }

    /** Opens the reader on the titles 1, 112 and 113 at index and verse, and waits for the verses. */
    private AudioFragment open(int index, int verse) throws Exception {
        List<IQuranTitle> titles = new ArrayList<>();
        titles.add(title(1, "Al-Fatihah", 7, 0));
        titles.add(title(112, "Al-Ikhlas", 4, 6221));
        titles.add(title(113, "Al-Falaq", 5, 6225));
        TerminalActivity activity = Robolectric.buildActivity(TerminalActivity.class, BaseTerminalActivity.getIntent(
                QuranDetailFragment.class, QuranDetailFragment.Companion.createArguments(titles, index, verse, "test"), 0)).setup().get();
        reader = (QuranDetailFragment) activity.getTopFragment();
        return shown();
    }

    private AudioFragment shown() throws Exception {
        ServerRule.waitFor(() -> verses().getAdapter().getItemCount() > 0);
        return (AudioFragment) reader.getChildFragmentManager().findFragmentById(R.id.quranHolder);
    }

    private RecyclerView verses() {
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) reader.getChildFragmentManager().findFragmentById(R.id.quranHolder).getView();
    }

    @Test
    public void showsTheChaptersVersesWithTajweedColours() throws Exception {
        new QuranAnnotationParser(RuntimeEnvironment.getApplication()).saveColor("qalqalah", "255,0,0");
        open(1, 0);

        RecyclerView list = verses();
        assertEquals(4, list.getAdapter().getItemCount());
        QuranItemViewHolder row = (QuranItemViewHolder) list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 2);
        Spanned arabic = (Spanned) row.arabicText.getText();
        assertEquals(2, arabic.getSpans(0, arabic.length(), ForegroundColorSpan.class).length);
        assertEquals("He neither begets nor was begotten", row.translationText.getText().toString());
        assertEquals("Al-Ikhlas", BaseApplication.getThemeManager().getLastReadQuran());
    }

    @Test
    public void nextPreviousAndThePickerMoveToTheirChapterAndVerse() throws Exception {
        open(0, 3);
        reader.playNext();
        shown();
        assertEquals(1, reader.getCurrentIndex());
        assertEquals(4, verses().getAdapter().getItemCount());
        reader.playPrevious();
        shown();
        assertEquals(7, verses().getAdapter().getItemCount());

        ((BaseTerminalActivity) reader.requireActivity()).getTitlBarView().performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        WheelView verse = picker.findViewById(ViewIds.picker_verse);
        assertEquals(6, verse.getMaxValue());
        ((WheelView) picker.findViewById(ViewIds.picker_chapter)).setCurrentIndex(2, false);
        verse.setCurrentIndex(3, false);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, reader.getCurrentIndex());
        assertEquals(3, shown().getCurrentVerse());
        assertEquals("Al-Falaq", BaseApplication.getThemeManager().getLastReadQuran());
        assertEquals(4, BaseApplication.getThemeManager().getLastReadVerse());
    }

    @Test
    public void playStartsTheFirstVersesAudioAndPauseStopsIt() throws Exception {
        String url = "http://127.0.0.1:" + server.getPort() + "/files/audio/001001.wav";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        open(0, 0);

        reader.onToggleRequested();
        shadowOf(Looper.getMainLooper()).idle();
        reader.requireView().findViewById(R.id.btn_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource(url), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        reader.requireView().findViewById(R.id.btn_play).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
        assertFalse(reader.getPlaying());
    }

    @Test
    public void aLongPressedVerseFavouritedJoinsTheDrawersFavourites() throws Exception {
        open(0, 0);
        RecyclerView list = verses();
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 4000);
        list.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);

        RecyclerView menu = reader.requireView().findViewById(R.id.mdMenu).findViewById(R.id.recyclerView);
        QuranMenuHeader favourites = (QuranMenuHeader) ((c.b.a.a.a.a_2<?, ?>) menu.getAdapter()).g().get(1);
        QuranMenuItem verse = favourites.getSubItems().get(0);
        assertEquals(1, verse.getTitle().getChapter());
        assertEquals(3, verse.getIndex());
    }
}
