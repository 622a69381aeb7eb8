package com.my.ie.muslim.adx

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ads.core.AdEventListener
import ads.core.AdManager
import ads.core.Placement
import ads.core.controller.AdSlot
import com.my.ie.common.base.BaseApplication

/**
 * Receives the ad alarm: asks the app's ad layer for the "ad_xad" interstitial, shows it once it
 * has loaded and records when it was displayed, then schedules the next alarm.
 */
class XAdAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        var interstitial: AdSlot? = null
        interstitial = AdManager.createAdController(context.applicationContext, "ad_xad", object : AdEventListener {
            // Loaded
            override fun onAdShown(code: Int, placement: Placement) {
                interstitial?.show()
            }

            // Displayed
            override fun onAdClicked(code: Int, placement: Placement) {
                BaseApplication.getThemeManager().lastDisplayedXad = System.currentTimeMillis()
            }

            override fun onAdFailed(errorCode: Int, placement: Placement, message: String?) {}
            override fun onAdFailed(errorCode: Int, placement: Placement) {}
            override fun onAdFailed(errorCode: Int, type: String?, source: String?) {}
            override fun onSdkError(error: String?) {}
            override fun onAdShown(code: Int, type: String?, source: String?) {}
            override fun onAdClicked(code: Int, type: String?, source: String?) {}
            override fun onAdClosed(code: Int, placement: Placement) {}
            override fun onAdClosed(code: Int, type: String?, source: String?) {}
            override fun onAdRewarded(code: Int, placement: Placement) {}
            override fun onSdkMessage(reason: String?) {}
        })
        interstitial?.loadAd()
        XAdAlarmHelper.scheduleNext(context)
    }
}
