/*
 * Checks that LocationTrackerImpl ignores a fix close to the stored place and refetches the zone,
 * address and day's times for one farther away. The test stores Kuala Lumpur and a single saved
 * prayer row, then waits for the tracker to resolve the zone after get(). A fix about 3 km north
 * leaves the zone and that row as they are. A fix about 6 km away brings a new zone, state,
 * country and six prayer times.
 */
package com.my.ie.muslim.solat.praytime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import app.prayer.azan.location.LocationTrackerImpl;
import app.prayer.settings.SettingsPreferences;
import app.prayer.util.TimeUtil;

import com.my.ie.common.base.BaseApplication;
import com.my.ie.muslim.solat.home.entity.PrayTimeEntity;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ServerRule;

/** Fixes past 5 km refresh the times and the address from the server stand-in; nearer ones don't. */
@RunWith(RobolectricTestRunner.class)
public class LocationTrackerImplTest {
  @Rule public final ServerRule server = new ServerRule();

  @Test
  public void refreshesTimesAndAddressOnlyPastFiveKilometres() throws Exception {
    SettingsPreferences storage = BaseApplication.getThemeManager();
    Location kualaLumpur = location(3.139, 101.6869);
    storage.setLocation(kualaLumpur, false);
    // A single row, so a count of 1 later shows that the near fix fetched no times.
    new PrayTimeEntity(TimeUtil.formatTodayDate(), "fajr", "05:00").save();
    LocationTrackerImpl tracker = LocationTrackerImpl.get();
    // The test relies on the tracker resolving the stored place's zone after get().
    ServerRule.waitFor(() -> "Kuala Lumpur".equals(storage.getZone()));

    AtomicBoolean finished = new AtomicBoolean();
    // 0.027° of latitude is about 3 km, under the limit. The callback returns Unit because it is a
    // Kotlin function type.
    tracker.handleLocation(location(3.166, 101.6869), false, () -> {
      finished.set(true);
      return Unit.INSTANCE;
    });
    // A fix that changes nothing gives no condition to wait on, so the looper runs for one second.
    long settled = System.currentTimeMillis() + 1000;
    ServerRule.waitFor(() -> System.currentTimeMillis() > settled);
    assertTrue(finished.get());
    assertEquals("Kuala Lumpur", storage.getZone());
    assertEquals(1, PrayTimeStore.INSTANCE.getPrayTimes().size());

    // Stores Kuala Lumpur again, so the second fix is compared with the same place.
    storage.setLocation(kualaLumpur, false);
    // About 2.2 km south and 5.6 km west, which is roughly 6 km, past the 5 km limit.
    tracker.handleLocation(location(3.1191, 101.6366), false, () -> Unit.INSTANCE);
    ServerRule.waitFor(() -> "Petaling".equals(storage.getZone())
        && PrayTimeStore.INSTANCE.getPrayTimes().size() == 6);
    assertEquals("Selangor", storage.getState());
    assertEquals("Malaysia", storage.getCountry());
    assertEquals(6, PrayTimeStore.INSTANCE.getPrayTimes().size());
  }

  private static Location location(double latitude, double longitude) {
    Location location = new Location("");
    location.setLatitude(latitude);
    location.setLongitude(longitude);
    return location;
  }
}
