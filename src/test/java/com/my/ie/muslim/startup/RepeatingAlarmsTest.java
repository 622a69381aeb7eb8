/*
 * Robolectric tests that read each alarm back from the shadow AlarmManager after the code that
 * sets it has run. The first test drives RemoteConfigFetchReceiver with its action. The second
 * test fetches remote settings from the ServerRule server, starts the ad trigger, and then runs
 * XAdAlarmReceiver twice, first with the static AdRequest.fill flag off and then on. tearDown
 * turns that flag off again so it never carries into later tests.
 */
package com.my.ie.muslim.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.ads.AdRequest;
import com.my.ie.common.base.BaseApplication;
import com.my.ie.common.remote.RemoteConfig;
import com.my.ie.common.remote.RemoteConfigFetchReceiver;
import com.my.ie.common.remote.RemoteConfigHelper;
import com.my.ie.muslim.adx.XAdAlarmReceiver;
import com.my.ie.muslim.adx.XAdTriggerReceiver;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import stubs.server.ServerRule;

/** The remote-config fetch alarm (6 h) and the ad alarm (launch >= 180 s, then the remote interval; its interstitial). */
@RunWith(RobolectricTestRunner.class)
public class RepeatingAlarmsTest {
    @Rule public final ServerRule server = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /**
     * Asserts that exactly one alarm exists, so an alarm that is set again must have replaced the
     * earlier one rather than been added beside it.
     */
    private ShadowAlarmManager.ScheduledAlarm onlyAlarm(Class<?> receiver) {
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        // The alarm's PendingIntent is unwrapped to its saved Intent, whose component class names
        // the receiver the alarm will start.
        assertEquals(receiver.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        return alarm;
    }

    @Test
    public void remoteConfigFetchAlarmIsSixHoursAhead() {
        long now = System.currentTimeMillis();
        RemoteConfigHelper.INSTANCE.requestFetch(app, "BOOT");
        new RemoteConfigFetchReceiver().onReceive(app, new Intent("com.my.ie.muslim.remote.config.fetch.action"));
        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm(RemoteConfigFetchReceiver.class);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        long delay = alarm.triggerAtTime - now;
        // 6 * 3600_000 = 21,600,000 ms; the extra 60,000 ms allows for time passing between
        // reading now and the alarm being set, so any delay from 21,600,000 up to 21,659,999
        // passes.
        assertTrue(delay >= 6 * 3600_000L && delay < 6 * 3600_000L + 60_000L);
    }

    @After
    public void tearDown() {
        AdRequest.fill = false;
    }

    @Test
    public void adAlarmWaitsAtLeastThreeMinutesOnLaunchAndShowsItsInterstitialWhenFilled() throws Exception {
        // The ad alarm's placement ("ad_xad") comes with the remote settings from the server stand-in.
        RemoteConfig config = RemoteConfig.Companion.getInstance();
        config.fetch(true);
        // The answer is handled through main-looper callbacks, so waitFor idles the looper until
        // the key "ad_xad_8_pid" holds a value, for about 10 s at most.
        ServerRule.waitFor(() -> !config.getString("ad_xad_8_pid").isEmpty());
        XAdTriggerReceiver.Companion.start(app);
        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm(XAdAlarmReceiver.class);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        // Exact equality relies on Robolectric's SystemClock standing still while the looper is
        // only idled, never advanced.
        assertEquals(SystemClock.elapsedRealtime() + 180_000L, alarm.triggerAtTime);

        // No fill: nothing is shown or stored, and the next alarm is set.
        new XAdAlarmReceiver().onReceive(app, new Intent("com.my.ie.muslim.xad.ALARM_TRIGGER"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, BaseApplication.getThemeManager().getLastDisplayedXad());
        // Robolectric drops an existing alarm when one is set with the same PendingIntent, so a
        // single alarm 90,000 ms ahead shows that the receiver set its next alarm in place of the
        // old one.
        assertEquals(SystemClock.elapsedRealtime() + 90_000L, onlyAlarm(XAdAlarmReceiver.class).triggerAtTime);

        // Filled: the interstitial is shown once loaded and its display time stored.
        AdRequest.fill = true;
        long now = System.currentTimeMillis();
        new XAdAlarmReceiver().onReceive(app, new Intent("com.my.ie.muslim.xad.ALARM_TRIGGER"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BaseApplication.getThemeManager().getLastDisplayedXad() >= now);
        assertEquals(SystemClock.elapsedRealtime() + 90_000L, onlyAlarm(XAdAlarmReceiver.class).triggerAtTime);
    }
}
