/*
 * Opens the reader, triggers the last item of its toolbar menu, and replays the started intent in
 * a new TerminalActivity that lists the themes. The test registers itself on the default EventBus
 * before anything else, so posted collects the URL from every QuranThemeChangedEvent. It then
 * checks three things: the list's rows, that the stored theme is ticked and picking it again keeps
 * the page open, and that picking another theme stores its URL, posts it exactly once and finishes
 * the page.
 */
package com.my.ie.muslim.muslims.common.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.my.ie.common.base.BaseApplication;
import com.my.ie.muslim.app.R;
import com.my.ie.muslim.app.activity.TerminalActivity;
import com.my.ie.muslim.muslims.quran.ChapterFragmentTest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class QuranThemeFragmentTest {
    @Rule public final ServerRule server = new ServerRule();
    /**
     * Theme URLs taken from QuranThemeChangedEvent, in the order they were posted.
     */
    private final List<String> posted = new ArrayList<>();

    @Subscribe
    public void onThemeChanged(QuranThemeChangedEvent event) {
        posted.add(event.getThemeUrl());
    }

    @Test
    public void theReadersMenuOpensThePageWherePickingAnotherThemeStoresItPostsAndCloses() throws Exception {
        EventBus.getDefault().register(this);
        QuranDetailFragment reader = ChapterFragmentTest.openReader(111, 0);
        shadowOf(Looper.getMainLooper()).idle();
        MenuBuilder options = (MenuBuilder) ((Toolbar) reader.requireActivity().findViewById(R.id.terminal_toolbar)).getMenu();
        // The theme page is opened through the last item of the reader's options menu.
        options.performItemAction(options.getItem(options.size() - 1), 0);
        TerminalActivity activity = Robolectric.buildActivity(TerminalActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A RecyclerView has no child rows until it is measured and laid out, so the list gets a
        // fixed 720 by 1280 size first.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // The built-in theme, then the stand-in's (paper, night), fetched with the chapters.
        assertEquals(3, list.getChildCount());
        // The built-in theme's picture loads.
        ServerRule.waitFor(() -> list.getChildAt(0).findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.progressBar).getVisibility());
        // The built-in theme is the stored one ("" by default): ticked, and picking it again does nothing.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tick).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tick).getVisibility());
        list.getChildAt(0).findViewById(R.id.theme).performClick();
        // Picking the theme that is already stored must not finish the page.
        assertFalse(activity.isFinishing());

        list.getChildAt(2).findViewById(R.id.theme).performClick();
        // The expected URL is built from the server port, so it matches the picture that
        // ServerRule serves for the night theme.
        String night = "http://127.0.0.1:" + server.getPort() + "/files/themes/night.png";
        assertEquals(night, BaseApplication.getThemeManager().getQuranThemeUrl());
        assertEquals(List.of(night), posted);
        // A real change finishes the page after storing and posting the new URL.
        assertTrue(activity.isFinishing());
    }
}
