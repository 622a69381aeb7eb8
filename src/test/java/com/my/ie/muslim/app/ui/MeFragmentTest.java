/*
 * Opens the Me screen inside TerminalActivity, backed by a local ServerRule, and taps its list
 * rows in order. Row 0 opens settings, row 1 opens a share chooser, and row 2 opens the rate
 * dialog. Started intents are only recorded, not launched, so the settings intent is replayed by
 * hand in a new TerminalActivity. The test registers itself on the default EventBus just before
 * the language pick, so posted holds only what that pick sends. A chapter list opened and loaded
 * earlier shows that the pick also redraws a screen that is already open.
 */
package com.my.ie.muslim.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.events.LanguageChangeEvent;

import com.my.ie.common.base.BaseApplication;
import com.my.ie.common.base.BaseTerminalActivity;
import com.my.ie.muslim.app.R;
import com.my.ie.muslim.app.activity.TerminalActivity;
import com.my.ie.muslim.muslims.quran.ChapterFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ServerRule;

/** The Me tab's rows open the settings screen (with its language row), the share sheet and the rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
  /**
   * Serves the data the chapter list loads. The test polls for that data with ServerRule.waitFor.
   */
  @Rule public final ServerRule server = new ServerRule();
  /**
   * Filled by onLanguageChanged, but only while this object is registered on the default EventBus.
   */
  private final List<LanguageChangeEvent> posted = new ArrayList<>();

  @Subscribe
  public void onLanguageChanged(LanguageChangeEvent event) {
    posted.add(event);
  }

  @Test
  public void rowsOpenSettingsShareAndRate() throws Exception {
    TerminalActivity activity = Robolectric.buildActivity(TerminalActivity.class,
        BaseTerminalActivity.getIntent(MeFragment.class, null, 0)).setup().get();
    // Runs queued main-thread work so the list has its rows before getChildAt is called.
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView list = activity.findViewById(R.id.recyclerView);

    list.getChildAt(0).performClick();
    // Row 0 records an intent without launching it, so the intent is replayed in its own activity
    // below.
    Intent settings = shadowOf(activity).getNextStartedActivity();
    TerminalActivity settingsScreen = Robolectric.buildActivity(TerminalActivity.class, settings).setup().get();
    // Settings hides the Muslim group and shows the About group.
    assertEquals(View.GONE, settingsScreen.findViewById(R.id.setting_group_muslim).getVisibility());
    assertTrue(settingsScreen.findViewById(R.id.setting_group_about).isShown());
    // The language row: Bahasa Indonesia picked is stored and announced, and a Quran list open
    // before the pick redraws its rows with the stand-in's Indonesian subtitles.
    ListView chapters = Robolectric.buildActivity(TerminalActivity.class,
        BaseTerminalActivity.getIntent(ChapterFragment.class, null, 0)).setup().get().findViewById(R.id.quran_list);
    // 114 rows is the full chapter list. Waiting for it makes sure the list is filled before the
    // language changes.
    ServerRule.waitFor(() -> chapters.getAdapter().getCount() == 114);
    assertEquals("English", ((TextView) settingsScreen.findViewById(R.id.setting_language_value)).getText().toString());
    // Registered only now, so nothing posted during earlier setup reaches posted.
    EventBus.getDefault().register(this);
    settingsScreen.findViewById(R.id.setting_language).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
    assertEquals(2, BaseApplication.getThemeManager().getLang());
    assertEquals(Arrays.asList(new LanguageChangeEvent(2)), posted);
    assertEquals("Bahasa Indonesia", ((TextView) settingsScreen.findViewById(R.id.setting_language_value)).getText().toString());
    // The open chapter list redraws through the main looper, so the looper is idled before row 0
    // is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Pembukaan (0/7)", ((TextView) chapters.getChildAt(0).findViewById(R.id.quran_item_english)).getText().toString());

    list.getChildAt(1).performClick();
    // Row 1 starts a chooser, and the actual share intent is wrapped in the chooser's
    // EXTRA_INTENT.
    Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("https://play.google.com/store/apps/details?id=com.my.ie.muslim.app",
        share.getStringExtra(Intent.EXTRA_TEXT));

    // Four stars send feedback by mail, five open the store.
    for (int stars = 4; stars <= 5; stars++) {
      // Each pass reopens the dialog from row 2 and requires the latest dialog to be a
      // RateUsDialog that is showing.
      list.getChildAt(2).performClick();
      Dialog dialog = ShadowDialog.getLatestDialog();
      assertTrue(dialog instanceof RateUsDialog && dialog.isShowing());
      ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
      dialog.findViewById(R.id.btn_rate_us).performClick();
      Intent next = shadowOf(activity).getNextStartedActivity();
      // Four stars start a chooser, so the mail intent is taken from its EXTRA_INTENT. Five stars
      // start the store intent directly.
      String target = stars == 4 ? ((Intent) next.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString()
          : next.getDataString();
      assertEquals(stars == 4 ? "mailto:feedback%40mail.example" : "market://details?id=com.my.ie.muslim.app", target);
    }
  }
}
