package com.my.ie.muslim.adx

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Receives the ad alarm and schedules the next one. */
class XAdAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        XAdAlarmHelper.scheduleNext(context)
    }
}
