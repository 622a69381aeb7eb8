package com.my.ie.muslim.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.my.ie.common.remote.RemoteConfigFetchReceiver;
import com.my.ie.common.remote.RemoteConfigHelper;
import com.my.ie.muslim.adx.XAdAlarmReceiver;
import com.my.ie.muslim.adx.XAdTriggerReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The remote-config fetch alarm (6 h) and the ad alarm (launch >= 180 s, then the remote interval). */
@RunWith(RobolectricTestRunner.class)
public class RepeatingAlarmsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    private ShadowAlarmManager.ScheduledAlarm onlyAlarm(Class<?> receiver) {
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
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
        assertTrue(delay >= 6 * 3600_000L && delay < 6 * 3600_000L + 60_000L);
    }

    @Test
    public void adAlarmWaitsAtLeastThreeMinutesOnLaunch() {
        XAdTriggerReceiver.Companion.start(app);
        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm(XAdAlarmReceiver.class);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        assertEquals(SystemClock.elapsedRealtime() + 180_000L, alarm.triggerAtTime);

        new XAdAlarmReceiver().onReceive(app, new Intent("com.my.ie.muslim.xad.ALARM_TRIGGER"));
        assertEquals(SystemClock.elapsedRealtime() + 90_000L, onlyAlarm(XAdAlarmReceiver.class).triggerAtTime);
    }
}
