package com.my.ie.muslim.solat.praytime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.prayer.util.TimeUtil;

import com.my.ie.common.base.BaseApplication;
import com.my.ie.common.base.BaseTerminalActivity;
import com.my.ie.muslim.app.R;
import com.my.ie.muslim.app.activity.TerminalActivity;
import com.my.ie.muslim.app.praytime.PrayTimeListFragment;
import com.my.ie.muslim.app.tool.DateFormatter;
import com.my.ie.muslim.solat.home.entity.PrayTimeEntity;
import com.my.ie.muslim.solat.praytime.ui.PrayTimeAdapter;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ServerRule;

/** The prayer tab in the terminal screen: days from the server, the current prayer, day moves, the detail. */
@RunWith(RobolectricTestRunner.class)
public class PrayTimeListFragmentTest {
  private final TimeZone zone = TimeZone.getDefault();
  @Rule public final ServerRule server = new ServerRule();

  @After
  public void restoreZone() {
    TimeZone.setDefault(zone);
  }

  @Test
  public void showsTodayFromServerWithCurrentPrayerAndMovesBetweenDays() throws Exception {
    // A place where it is about noon now, in its own time zone, so a prayer is still to come today.
    int offset = 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
    TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.UK, "GMT%+03d:00", offset)));
    Location location = new Location("");
    location.setLatitude(3);
    location.setLongitude(offset * 15);
    BaseApplication.getThemeManager().setLocation(location, false);
    TerminalActivity activity = open();
    PrayTimeListFragment fragment = (PrayTimeListFragment) activity.getTopFragment();
    ServerRule.waitFor(() -> !fragment.getFragments().isEmpty());

    assertEquals(7, fragment.getFragments().size());
    ListView today = (ListView) fragment.getFragments().get(0).getView();
    PrayTimeAdapter adapter = (PrayTimeAdapter) today.getAdapter();
    assertEquals(6, today.getChildCount());
    String now = TimeUtil.getCurrentHourMinute();
    int current = -1;
    assertTrue(TimeUtil.isTimeAfter(adapter.getItem(5).getValue(), now));
    for (int i = 5; i >= 0; i--) {
      String time = adapter.getItem(i).getValue();
      if (TimeUtil.isTimeAfter(time, now) || time.equals(now)) current = i;
    }
    for (int i = 0; i < 6; i++) {
      TextView name = today.getChildAt(i).findViewById(R.id.pray_time_name_tv);
      assertEquals(activity.getResources().getStringArray(R.array.pray_names)[i], name.getText().toString());
      assertEquals(activity.getColor(i == current ? R.color.theme : R.color.white), name.getCurrentTextColor());
    }
    assertEquals(DateFormatter.format(Calendar.getInstance(), 0, true), text(activity, R.id.date_tv_al));
    assertEquals(day(0), text(activity, R.id.date_tv));
    activity.findViewById(R.id.next_day).performClick();
    assertEquals(day(1), text(activity, R.id.date_tv));
    activity.findViewById(R.id.previous_day).performClick();
    assertEquals(day(0), text(activity, R.id.date_tv));
  }

  @Test
  public void rowTapOpensDetailTitledWithItsName() throws Exception {
    for (String key : PrayTimeEntity.KEYS) {
      new PrayTimeEntity(TimeUtil.formatTodayDate(), key, "12:00").save();
    }
    TerminalActivity activity = open();
    ListView today = (ListView) ((PrayTimeListFragment) activity.getTopFragment()).getFragments().get(0).getView();
    today.performItemClick(today.getChildAt(2), 2, 2);

    Intent intent = shadowOf(activity).getNextStartedActivity();
    TerminalActivity detail = Robolectric.buildActivity(TerminalActivity.class, intent).setup().get();
    assertEquals("Dhuhr", ((TextView) detail.getTitlBarView()).getText().toString());
    // The reminder list offers the sounds; a tap stores the prayer's choice.
    ViewGroup sounds = detail.findViewById(R.id.reminder_list);
    assertEquals(3, sounds.getChildCount());
    sounds.getChildAt(PraySoundStorage.SOUND_SILENT).performClick();
    assertEquals(PraySoundStorage.SOUND_SILENT, PraySoundStorage.getInstance().getSound("dhuhr"));
  }

  private static TerminalActivity open() throws InterruptedException {
    Intent intent = BaseTerminalActivity.getIntent(PrayTimeListFragment.class, null, 0);
    TerminalActivity activity = Robolectric.buildActivity(TerminalActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    return activity;
  }

  private static String day(int after) {
    return new SimpleDateFormat("EEEE, dd MMMM yyyy", Locale.getDefault()).format(TimeUtil.dateAfterDays(after));
  }

  private static String text(TerminalActivity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }
}
