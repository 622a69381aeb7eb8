package com.my.ie.common.remote

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * The remote-config alarm's receiver (RemoteConfigHelper sets it 6 hours ahead): fetches the
 * settings, which sets the next alarm.
 */
class RemoteConfigFetchReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        RemoteConfigHelper.requestFetch(context, intent.getStringExtra("FROM") ?: "Alarm")
    }
}
