package com.my.ie.muslim.muslims.common.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.my.ie.common.base.BaseApplication;
import com.my.ie.common.base.BaseTerminalActivity;
import com.my.ie.muslim.app.R;
import com.my.ie.muslim.app.activity.TerminalActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuranThemeFragmentTest {
    private final List<String> posted = new ArrayList<>();

    @Subscribe
    public void onThemeChanged(QuranThemeChangedEvent event) {
        posted.add(event.getThemeUrl());
    }

    @Test
    public void pickingAnotherThemeStoresItPostsAndCloses() {
        new QuranTheme("file:///themes/night.png", "file:///themes/night-small.png").save();
        EventBus.getDefault().register(this);
        TerminalActivity activity = Robolectric.buildActivity(TerminalActivity.class,
                BaseTerminalActivity.getIntent(QuranThemeFragment.class, null, 0)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals(2, list.getChildCount());
        // The built-in theme is the stored one ("" by default): ticked, and picking it again does nothing.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tick).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tick).getVisibility());
        list.getChildAt(0).findViewById(R.id.theme).performClick();
        assertFalse(activity.isFinishing());

        list.getChildAt(1).findViewById(R.id.theme).performClick();
        assertEquals("file:///themes/night.png", BaseApplication.getThemeManager().getQuranThemeUrl());
        assertEquals(List.of("file:///themes/night.png"), posted);
        assertTrue(activity.isFinishing());
    }
}
