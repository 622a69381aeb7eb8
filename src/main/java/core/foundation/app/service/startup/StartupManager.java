/*
 * Runs background setup once per application instance. init and every trigger go through start,
 * which records the current BaseApplication before running the setup steps. A new BaseApplication,
 * as in a fresh process, makes isStarted false again, so the steps run anew for it.
 */
package core.foundation.app.service.startup;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import app.notification.Logger;
import app.prayer.azan.AzanHelper;
import com.my.ie.common.base.BaseApplication;
import com.my.ie.common.remote.RemoteConfigHelper;
import com.my.ie.muslim.startup.account.AccountHelper;
import com.my.ie.muslim.startup.fcm.FcmHelper;
import com.my.ie.muslim.startup.regular_alarm.WakeUpRegularlyReceiver;

/**
 * Runs the app's background setup. init is the launch screen's entry; start is every trigger's
 * (boot, regular wake-up, settings change, account sync, push message).
 */
public final class StartupManager {

    public static final StartupManager INSTANCE = new StartupManager();

    private StartupManager() {
    }

    /** The launch screen's start: the same setup as the other triggers, labelled "Launch". */
    public final void init(Context context) {
        start(context, "Launch");
    }

    /** The application that has run start: one per process (each test builds a new one). */
    private BaseApplication startedApp;

    public final boolean isStarted() {
        // An identity check: null, or an instance from an earlier application, gives false.
        return startedApp != null && startedApp == BaseApplication.getInstance();
    }

    /**
     * Once per process: sets the next prayer's alarm, adds the sync account, registers for push,
     * asks for the remote settings and sets the hourly wake-up alarm. Later calls only log.
     */
    public final void start(Context context, String from) {
        // Logged before the check, so even ignored triggers leave a line.
        Logger.Companion.getInstance().log("StartupManager", "start from: " + from + ", started: " + isStarted(), null);
        if (isStarted()) {
            return;
        }
        // Set before the steps run, so a start reached while they run returns at the check.
        startedApp = BaseApplication.getInstance();
        AzanHelper.INSTANCE.scheduleAzan(context);
        AccountHelper.Companion.addAccount(context, from);
        FcmHelper.INSTANCE.register();
        FcmHelper.INSTANCE.subscribeToTopic("all");
        RemoteConfigHelper.INSTANCE.requestFetch(context, from);
        scheduleWakeUp(context);
    }

    /** The inexact hourly alarm whose action WakeUpRegularlyReceiver answers with a start. */
    private void scheduleWakeUp(Context context) {
        Intent intent = new Intent(context, WakeUpRegularlyReceiver.class)
                .setAction("com.my.ie.muslim.startup.WAKE_UP_REGULARLY");
        // The same intent and request code yield the same PendingIntent, so each run replaces the
        // earlier alarm rather than adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 77, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Elapsed time since boot ignores clock changes, and WAKEUP wakes the device. The first
        // fire is an hour from now, and the system may shift later ones.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_HOUR, pendingIntent);
    }
}
