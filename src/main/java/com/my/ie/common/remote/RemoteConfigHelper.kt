/*
 * Fetches remote config right away and arms an alarm that sends a broadcast to
 * RemoteConfigFetchReceiver six hours later, with "FROM" set to "Alarm". On each request the
 * pending alarm is cancelled and set again, so at most one stays scheduled.
 */
package com.my.ie.common.remote

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.notification.Logger

object RemoteConfigHelper {
    private fun scheduleFetchAlarm(context: Context) {
        val i = Intent(context, RemoteConfigFetchReceiver::class.java)
        i.action = "com.my.ie.muslim.remote.config.fetch.action"
        i.putExtra("FROM", "Alarm")
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pi = PendingIntent.getBroadcast(
            context,
            33,
            i,
            134217728
        )
        // An equal PendingIntent, with the same request code and intent, matches the earlier
        // alarm, so cancelling it first keeps repeated calls from piling up alarms.
        am.cancel(pi)
        val sdk = Build.VERSION.SDK_INT
        // 21,600,000 ms is 6 hours from now.
        val timeInMillis =
            System.currentTimeMillis() + 21600000L
        // From API 19 on, set() may be batched late, so setExact keeps the six-hour mark.
        if (sdk >= 19) {
            am.setExact(0, timeInMillis, pi)
        } else {
            am.set(0, timeInMillis, pi)
        }
    }

    fun requestFetch(context: Context, fromLabel: String) {
        Logger.getInstance().log("RemoteConfigHelper", "from: $fromLabel")
        // Fetches now, then pushes the next alarm six hours past this call.
        RemoteConfig.getInstance().fetch(true)
        scheduleFetchAlarm(context)
    }
}
