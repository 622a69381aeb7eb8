/*
 * Schedules one exact wakeup broadcast to XAdAlarmReceiver and replaces any earlier one, with the
 * delay read from remote config. startTrigger only hands the application to XAdTriggerReceiver.
 * scheduleNext reschedules with the "NEXT" label, which adds no minimum delay.
 */
package com.my.ie.muslim.adx

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import app.notification.Logger
import com.my.ie.common.remote.RemoteConfig

object XAdAlarmHelper {
    fun startTrigger(application: Application) {
        XAdTriggerReceiver.start(application)
    }

    fun scheduleNext(context: Context) {
        scheduleAlarm(context, "NEXT")
    }

    fun scheduleAlarm(context: Context, fromLabel: String) {
        Logger.getInstance().log("XAdHelper", "Set alarm, $fromLabel")
        // On launch the alarm waits at least three minutes
        var minDelayInSecs = when (fromLabel) {
            "LAUNCH" -> 60 * 3
            else -> 0
        }
        val intent = Intent(context.applicationContext, XAdAlarmReceiver::class.java)
        intent.action = "com.my.ie.muslim.xad.ALARM_TRIGGER"
        val mgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Request code 88, the receiver class and the fixed action identify this alarm, so
        // FLAG_UPDATE_CURRENT reuses the same PendingIntent and cancel removes any alarm still
        // pending.
        val pendingIntent =
            PendingIntent.getBroadcast(context.applicationContext, 88, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        mgr.cancel(pendingIntent)

        // A config value of zero or less falls back to 90, then the larger value wins. For
        // example, 0 on "LAUNCH" gives max(90, 180) = 180 seconds, and 300 on "NEXT" gives 300.
        val delayInSecs = maxOf(RemoteConfig.getInstance().getInt("xad_alarm_interval_in_secs").run { if (this <= 0) 90 else this }, minDelayInSecs)
        Logger.getInstance().log("XAdHelper", "XAlarm -> current: ${SystemClock.elapsedRealtime()}, interval: $delayInSecs seconds")
        // Elapsed realtime does not shift when the wall clock changes, and the WAKEUP type wakes
        // the device. Older systems use the indexed set call instead of setExact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mgr.setExact(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + delayInSecs * 1_000, pendingIntent
            )
        } else {
            mgr[AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayInSecs * 1_000] = pendingIntent
        }
    }
}
