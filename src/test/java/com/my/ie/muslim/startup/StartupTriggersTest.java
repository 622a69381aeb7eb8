/*
 * Parameterized Robolectric test, run once per trigger name, which checks that a trigger starts
 * StartupManager on its first run and repeats nothing on its second. Each run first shows that a
 * foreign intent starts nothing. It then calls fire(), expects isStarted and two alarms, cancels
 * those alarms and fires again; an empty alarm list afterwards means start did not redo its work.
 * fire() calls most components directly on the test thread, but the push case sends a real
 * broadcast and polls until StartupManager has logged.
 */
package com.my.ie.muslim.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceIdReceiver;
import com.my.ie.muslim.startup.account.AccountSyncService;
import com.my.ie.muslim.startup.boot.BootCompletedReceiver;
import com.my.ie.muslim.startup.fcm.FcmNotificationService;
import com.my.ie.muslim.startup.regular_alarm.WakeUpRegularlyReceiver;
import com.my.ie.muslim.startup.settings_changed.SettingsChangedReceiver;

import app.notification.Logger;
import core.foundation.app.service.startup.StartupManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Every trigger runs StartupManager.start once per process; only its own action starts it. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class StartupTriggersTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> triggers() {
        return Arrays.asList(new Object[][]{{"BOOT"}, {"WakeUpRegularly"}, {"SettingsChanged"}, {"ACCOUNT"}, {"FCM"}});
    }

    private final String trigger;
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final ShadowAlarmManager alarms = shadowOf(alarmManager);

    public StartupTriggersTest(String trigger) {
        this.trigger = trigger;
    }

    private void fire() throws InterruptedException {
        switch (trigger) {
            case "BOOT":
                new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
                break;
            case "WakeUpRegularly":
                new WakeUpRegularlyReceiver().onReceive(app, new Intent("com.my.ie.muslim.startup.WAKE_UP_REGULARLY"));
                break;
            case "SettingsChanged":
                new SettingsChangedReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_CHANGED));
                break;
            case "ACCOUNT":
                // onPerformSync is called directly, so the sync runs on the test thread with every
                // argument null.
                new AccountSyncService.AccountSyncAdapter(app, true).onPerformSync(null, null, null, null, null);
                break;
            default:
                // A push as the system delivers it: to the receiver that the manifest declares, which
                // hands it to the app's messaging service (bound as the system would bind it).
                Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                        .putExtra("google.message_id", "1");
                // Checks that the manifest routes this package's push action first to
                // FirebaseInstanceIdReceiver, so the broadcast below reaches that receiver.
                assertEquals(FirebaseInstanceIdReceiver.class.getName(),
                        app.getPackageManager().queryBroadcastReceivers(push, 0).get(0).activityInfo.name);
                // Robolectric answers a bind to FcmNotificationService with the binder of a
                // service built and created here, because no system binds services in these tests.
                shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FcmNotificationService.class),
                        Robolectric.buildService(FcmNotificationService.class).create().get().onBind(push));
                // Handled once start has been asked for again (its log line) and, the first time,
                // has set its alarms.
                Logger.setDebug(true);
                // If start has already run, this push sets no new alarms, so only a new log line
                // is awaited; on the first run both alarms are awaited as well.
                boolean again = StartupManager.INSTANCE.isStarted();
                int starts = ShadowLog.getLogsForTag("StartupManager").size();
                app.sendBroadcast(push);
                // Up to 250 passes of idling the main looper and sleeping 20 ms, about 5 s; on
                // timeout the loop just ends and the test's assertions report the failure.
                for (int i = 0; i < 250 && !(ShadowLog.getLogsForTag("StartupManager").size() > starts
                        && (again || alarms.getScheduledAlarms().size() == 2)); i++) {
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(20);
                }
                Logger.setDebug(false);
        }
    }

    @Test
    public void triggerRunsStartOnce() throws InterruptedException {
        // A foreign action sent to the boot receiver must not start anything, so only the
        // trigger's own action can account for the start below.
        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertFalse(StartupManager.INSTANCE.isStarted());

        fire();
        assertTrue(StartupManager.INSTANCE.isStarted());
        // the start's alarms: the remote-config fetch and the hourly wake-up
        assertEquals(2, alarms.getScheduledAlarms().size());

        // Each alarm is cancelled through its PendingIntent, so any alarm seen after the second
        // fire must have been set by that fire.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            alarmManager.cancel(alarm.operation);
        }
        fire();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
