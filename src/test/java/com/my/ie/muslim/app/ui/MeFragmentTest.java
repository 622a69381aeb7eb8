package com.my.ie.muslim.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.my.ie.common.base.BaseTerminalActivity;
import com.my.ie.muslim.app.R;
import com.my.ie.muslim.app.activity.TerminalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Me tab's rows open the settings screen, the share sheet and the rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

  @Test
  public void rowsOpenSettingsShareAndRate() {
    TerminalActivity activity = Robolectric.buildActivity(TerminalActivity.class,
        BaseTerminalActivity.getIntent(MeFragment.class, null, 0)).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView list = activity.findViewById(R.id.recyclerView);

    list.getChildAt(0).performClick();
    Intent settings = shadowOf(activity).getNextStartedActivity();
    TerminalActivity settingsScreen = Robolectric.buildActivity(TerminalActivity.class, settings).setup().get();
    assertEquals(View.GONE, settingsScreen.findViewById(R.id.setting_group_muslim).getVisibility());
    assertTrue(settingsScreen.findViewById(R.id.setting_group_about).isShown());

    list.getChildAt(1).performClick();
    Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("https://play.google.com/store/apps/details?id=com.my.ie.muslim.app",
        share.getStringExtra(Intent.EXTRA_TEXT));

    // Four stars send feedback by mail, five open the store.
    for (int stars = 4; stars <= 5; stars++) {
      list.getChildAt(2).performClick();
      Dialog dialog = ShadowDialog.getLatestDialog();
      assertTrue(dialog instanceof RateUsDialog && dialog.isShowing());
      ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
      dialog.findViewById(R.id.btn_rate_us).performClick();
      Intent next = shadowOf(activity).getNextStartedActivity();
      String target = stars == 4 ? ((Intent) next.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString()
          : next.getDataString();
      assertEquals(stars == 4 ? "mailto:feedback%40mail.example" : "market://details?id=com.my.ie.muslim.app", target);
    }
  }
}
