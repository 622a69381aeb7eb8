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
            override fun onAdLoaded(index: Int, placement: Placement) {
                interstitial?.show()
            }

            // Displayed
            override fun onAdImpression(index: Int, placement: Placement) {
                BaseApplication.getThemeManager().lastDisplayedXad = System.currentTimeMillis()
            }

            override fun onAdFailed(index: Int, placement: Placement, message: String?) {}
            override fun onAdDisplayed(index: Int, placement: Placement) {}
            override fun onPlacementDisabled(adType: Int, typeName: String?, placementLabel: String?) {}
            override fun onSdkError(error: String?) {}
            override fun onPlacementsLoaded(adType: Int, typeName: String?, placementLabel: String?) {}
            override fun onPlacementsMissing(adType: Int, typeName: String?, placementLabel: String?) {}
            override fun onAdClosed(index: Int, placement: Placement) {}
            override fun onPlacementEnabled(adType: Int, typeName: String?, placementLabel: String?) {}
            override fun onAdClicked(index: Int, placement: Placement) {}
            override fun onSdkMessage(reason: String?) {}
        })
        interstitial?.loadAd()
        XAdAlarmHelper.scheduleNext(context)
    }
}
