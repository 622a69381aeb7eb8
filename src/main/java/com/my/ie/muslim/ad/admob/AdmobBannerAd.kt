/*
 * Wraps an AdMob AdView as a BannerAdController and forwards its listener callbacks to the app's
 * AdEventListener, passing this wrapper as the source. A failed load turns into an AdError built
 * from the SDK code and AdmobAdsHelper's description. Opened and closed events are reported
 * through the interstitial-named listener methods. Load state is a local flag that only onAdLoaded
 * sets and nothing clears, so after one successful load isAdLoaded stays true and isAdInvalid
 * stays false.
 */
package com.my.ie.muslim.ad.admob

import android.content.Context
import android.view.View
import androidx.annotation.Keep
import ads.core.AdError
import ads.core.controller.BannerAdController
import app.notification.Logger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.my.ie.muslim.ad.support.AdEventListener

/**
 * The AdView is built and its size, unit id and listener are set during construction, so all of
 * them are in place before any loadAd call.
 */
@Keep
class AdmobBannerAd(
    context: Context,
    placementId: String,
    size: AdSize,
    listener: AdEventListener
) : BannerAdController {

    private val tag = "AdmobBannerAd"
    private var bannerAd: AdView = AdView(context)
    private var isAdLoaded = false

    init {
        bannerAd.setAdSize(size)
        bannerAd.setAdUnitId(placementId)
        bannerAd.setAdListener(object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                // A banner closing its opened content is reported as an interstitial dismissal.
                listener.onInterstitialDismissed(this@AdmobBannerAd)
            }

            override fun onAdFailedToLoad(code: Int) {
                super.onAdFailedToLoad(code)
                // The SDK error code is kept and paired with AdmobAdsHelper's text for it.
                listener.onError(
                    this@AdmobBannerAd, AdError(
                        code,
                        AdmobAdsHelper.INSTANCE.describeError(code)
                    )
                )
            }

            override fun onAdImpression() {
                super.onAdImpression()
                listener.onLoggingImpression(this@AdmobBannerAd)
            }

            override fun onAdLeftApplication() {
                super.onAdLeftApplication()
                // Only logged and not forwarded to the listener.
                log("onAdLeftApplication")
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                // The flag is set before the listener runs, so a listener that calls isAdLoaded
                // here sees true.
                isAdLoaded = true
                listener.onAdLoaded(this@AdmobBannerAd)
            }

            override fun onAdOpened() {
                super.onAdOpened()
                listener.onInterstitialDisplayed(this@AdmobBannerAd)
            }

            override fun onAdClicked() {
                super.onAdClicked()
                listener.onAdClicked(this@AdmobBannerAd)
            }
        })
    }

    private fun log(message: String, throwable: Throwable? = null) {
        Logger.getInstance().log(tag, message, throwable)
    }

    override fun destroy() {
        bannerAd.destroy()
    }

    /**
     * The caller places this view in its own layout, and it can be shown before a load finishes.
     */
    fun getView(): View? {
        return bannerAd
    }

    override fun isAdInvalid(): Boolean {
        return isAdLoaded.not()
    }

    override fun isAdLoaded(): Boolean {
        return isAdLoaded
    }

    override fun loadAd() {
        // Each call builds a fresh request, and the result arrives through onAdLoaded or
        // onAdFailedToLoad above.
        bannerAd.loadAd(AdmobAdsHelper.INSTANCE.buildAdRequest())
    }

}
