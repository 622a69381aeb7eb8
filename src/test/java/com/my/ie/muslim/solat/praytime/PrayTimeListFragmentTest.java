/*
 * Opens PrayTimeListFragment in TerminalActivity. The tests cover the server's seven days, the
 * highlighted current prayer, moving between days, the detail screen with its sound choice, the
 * azan alarm, and a location taken from the permission flow or a distant fix. noonPlace sets the
 * JVM default time zone so that it is about noon locally, which leaves a prayer still to come.
 * restoreZone puts the zone captured at construction back after each test. open builds the screen
 * and idles the main looper 100 ms, and phoneAt, answer, azanAlarm, dhuhr and nextPrayer drive or
 * read the shadows and the PrayTimeStore.
 */
package com.my.ie.muslim.solat.praytime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import stubs.server.ServerRule;

/** The prayer tab in the terminal screen: days from the server, the current prayer, day moves, the detail, the azan alarm, the location. */
@RunWith(RobolectricTestRunner.class)
public class PrayTimeListFragmentTest {
  private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
  /**
   * Captured when the test instance is created, before noonPlace changes the default zone.
   */
  private final TimeZone zone = TimeZone.getDefault();
  @Rule public final ServerRule server = new ServerRule();

  @After
  public void restoreZone() {
    TimeZone.setDefault(zone);
  }

  @Test
  public void showsTodayFromServerWithCurrentPrayerAndMovesBetweenDays() throws Exception {
    BaseApplication.getThemeManager().setLocation(noonPlace(0), false);
    TerminalActivity activity = open();
    PrayTimeListFragment fragment = (PrayTimeListFragment) activity.getTopFragment();
    // The day pages appear only once the server's times have arrived.
    ServerRule.waitFor(() -> !fragment.getFragments().isEmpty());

    assertEquals(7, fragment.getFragments().size());
    ListView today = (ListView) fragment.getFragments().get(0).getView();
    PrayTimeAdapter adapter = (PrayTimeAdapter) today.getAdapter();
    // Six visible rows, one for each name in R.array.pray_names.
    assertEquals(6, today.getChildCount());
    String now = TimeUtil.getCurrentHourMinute();
    int current = -1;
    // Because it is about noon, the last prayer is still ahead, so some row must be current.
    assertTrue(TimeUtil.isTimeAfter(adapter.getItem(5).getValue(), now));
    // Walking backwards leaves current at the earliest row whose time is at or after now. For
    // example, if now is 12:10, that is the first row at 12:10 or later.
    for (int i = 5; i >= 0; i--) {
      String time = adapter.getItem(i).getValue();
      if (TimeUtil.isTimeAfter(time, now) || time.equals(now)) current = i;
    }
    for (int i = 0; i < 6; i++) {
      TextView name = today.getChildAt(i).findViewById(R.id.pray_time_name_tv);
      assertEquals(activity.getResources().getStringArray(R.array.pray_names)[i], name.getText().toString());
      // Only the current row uses the theme colour; every other row is white.
      assertEquals(activity.getColor(i == current ? R.color.theme : R.color.white), name.getCurrentTextColor());
    }
    assertEquals(DateFormatter.format(Calendar.getInstance(), 0, true), text(activity, R.id.date_tv_al));
    assertEquals(day(0), text(activity, R.id.date_tv));
    // Next and previous move the date label one day each way.
    activity.findViewById(R.id.next_day).performClick();
    assertEquals(day(1), text(activity, R.id.date_tv));
    activity.findViewById(R.id.previous_day).performClick();
    assertEquals(day(0), text(activity, R.id.date_tv));
  }

  @Test
  public void rowTapOpensDetailTitledWithItsName() throws Exception {
    // Saving every prayer for today lets the page exist right after open, without a server answer.
    for (String key : PrayTimeEntity.KEYS) {
      new PrayTimeEntity(TimeUtil.formatTodayDate(), key, "12:00").save();
    }
    TerminalActivity activity = open();
    ListView today = (ListView) ((PrayTimeListFragment) activity.getTopFragment()).getFragments().get(0).getView();
    // Row 2 is Dhuhr, which the detail title shows.
    today.performItemClick(today.getChildAt(2), 2, 2);

    // The detail screen is built from the recorded intent, because Robolectric does not start it.
    Intent intent = shadowOf(activity).getNextStartedActivity();
    TerminalActivity detail = Robolectric.buildActivity(TerminalActivity.class, intent).setup().get();
    assertEquals("Dhuhr", ((TextView) detail.getTitleBarView()).getText().toString());
    // The reminder list offers the sounds; a tap stores the prayer's choice.
    ViewGroup sounds = detail.findViewById(R.id.reminder_list);
    // SOUND_SILENT serves both as the child's position and as the value stored for the prayer.
    assertEquals(3, sounds.getChildCount());
    sounds.getChildAt(PraySoundStorage.SOUND_SILENT).performClick();
    assertEquals(PraySoundStorage.SOUND_SILENT, PraySoundStorage.getInstance().getSound("dhuhr"));
  }

  @Test
  public void theFirstTimesSetTheAzanAlarmAndALaterStartFollowsAFixPastFiveKilometres() throws Exception {
    Location place = noonPlace(0);
    BaseApplication.getThemeManager().setLocation(place, false);
    open();
    ServerRule.waitFor(() -> azanAlarm() != 0);
    // The first alarm matches the first stored prayer still to come.
    assertEquals(nextPrayer(), azanAlarm());
    String dhuhr = dhuhr();

    // Some 300 km west, in the same time zone: the stored place, the times (Dhuhr some 11 minutes
    // later) and the alarm follow the phone's fix.
    Location west = new Location(place);
    // 2.7° of longitude is about 300 km at latitude 3°. At 4 minutes of solar time per degree, it
    // moves noon later by about 11 minutes.
    west.setLongitude(place.getLongitude() - 2.7);
    // Granting the permission lets the next start read the phone's fix.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
    phoneAt(west);
    open();
    ServerRule.waitFor(() -> !dhuhr.equals(dhuhr()));
    // The stored place now has the fix's longitude, within 1e-6.
    assertEquals(west.getLongitude(), BaseApplication.getThemeManager().getLocation().getLongitude(), 1e-6);
    assertTrue(TimeUtil.isTimeAfter(dhuhr(), dhuhr));
    assertEquals(nextPrayer(), azanAlarm());
  }

  @Test
  public void aDeniedThenGrantedPermissionTakesTheFixAndShowsItsTimes() throws Exception {
    // The fix exists, but the permission is not granted, so the screen has to ask for it.
    phoneAt(noonPlace(0));
    answer(open(), PackageManager.PERMISSION_DENIED);
    // A denied answer stores no location.
    assertNull(BaseApplication.getThemeManager().getLocation());

    // The next start asks again.
    TerminalActivity activity = open();
    PrayTimeListFragment fragment = (PrayTimeListFragment) activity.getTopFragment();
    // With no place, no day pages are built.
    assertTrue(fragment.getFragments().isEmpty());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
    answer(activity, PackageManager.PERMISSION_GRANTED);
    ServerRule.waitFor(() -> !fragment.getFragments().isEmpty());
    assertEquals(7, fragment.getFragments().size());
  }

  /** Answers the screen's request for the location permission. */
  private static void answer(TerminalActivity activity, int result) {
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    // The screen asks only for fine location.
    assertArrayEquals(new String[] {FINE}, request.requestedPermissions);
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result});
    // Idling runs the work that the answer posted to the main looper.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** A place where it is about noon now, in its own time zone (set here), so a prayer is still to come today. */
  private static Location noonPlace(double east) {
    // For example, if the UTC hour is 08, the offset is +4, the zone becomes GMT+04:00 and the
    // longitude is 60°. The offset ranges from +12 at UTC hour 0 to -11 at UTC hour 23.
    int offset = 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
    TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.UK, "GMT%+03d:00", offset)));
    Location location = new Location(LocationManager.NETWORK_PROVIDER);
    location.setLatitude(3);
    // 15° of longitude per hour of offset puts solar noon close to local noon; east moves the
    // place from there.
    location.setLongitude(offset * 15 + east);
    return location;
  }

  /** The phone's network fix. */
  private static void phoneAt(Location fix) {
    LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    // The provider must be enabled before the simulated fix is delivered.
    shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    shadowOf(locations).simulateLocation(fix);
  }

  /** When the azan alarm is set, 0 for none. */
  private static long azanAlarm() {
    AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
    for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
      // The azan alarm is recognised by the action of the intent inside its PendingIntent; other
      // alarms are skipped.
      if (AzanAlarmReceiver.ACTION.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) return alarm.triggerAtTime;
    }
    return 0;
  }

  /** Today's stored Dhuhr, HH:mm. */
  private static String dhuhr() {
    for (PrayTimeEntity prayer : PrayTimeStore.INSTANCE.getPrayTimes()) {
      if ("dhuhr".equals(prayer.getKey())) return prayer.getValue();
    }
    return null;
  }

  /** Today's first stored prayer still to come. */
  private static long nextPrayer() {
    for (PrayTimeEntity prayer : PrayTimeStore.INSTANCE.getPrayTimes()) {
      // Returns the first stored prayer, in store order, whose time from AzanController.getTime is
      // later than now.
      if (AzanController.getTime(prayer) > System.currentTimeMillis()) return AzanController.getTime(prayer);
    }
    return 0;
  }

  private static TerminalActivity open() throws InterruptedException {
    Intent intent = BaseTerminalActivity.getIntent(PrayTimeListFragment.class, null, 0);
    TerminalActivity activity = Robolectric.buildActivity(TerminalActivity.class, intent).setup().get();
    // Idling 100 ms lets work posted with a short delay run before the test reads the screen.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    return activity;
  }

  private static String day(int after) {
    // The expected label for the day that is after days from today, in the default locale.
    return new SimpleDateFormat("EEEE, dd MMMM yyyy", Locale.getDefault()).format(TimeUtil.dateAfterDays(after));
  }

  private static String text(TerminalActivity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }
}
