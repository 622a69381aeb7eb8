package com.my.ie.muslim.adx

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Starts the ad alarm chain: once when the process starts, and again each time the screen turns
 * on while the process lives.
 */
class XAdTriggerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        XAdAlarmHelper.scheduleAlarm(context, "SCREEN_ON")
    }

    companion object {
        fun start(application: Application) {
            application.registerReceiver(XAdTriggerReceiver(), IntentFilter(Intent.ACTION_SCREEN_ON))
            XAdAlarmHelper.scheduleAlarm(application, "LAUNCH")
        }
    }
}
