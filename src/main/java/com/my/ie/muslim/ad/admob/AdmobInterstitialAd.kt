/*
 * Wraps an AdMob InterstitialAd as a ShowableAdController and forwards its listener callbacks to
 * the app's AdEventListener, passing this wrapper as the source. A failed load becomes an AdError
 * built from the SDK code and AdmobAdsHelper's description. Unlike the banner wrapper, load state
 * is read from the SDK's isLoaded each time instead of from a stored flag. The expected order is
 * loadAd, then a wait for onAdLoaded, then show, after which onAdOpened and onAdClosed report
 * display and dismissal.
 */
package com.my.ie.muslim.ad.admob

import android.content.Context
import androidx.annotation.Keep
import ads.core.AdError
import ads.core.controller.ShowableAdController
import app.notification.Logger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.my.ie.muslim.ad.support.AdEventListener

@Keep
class AdmobInterstitialAd(
    context: Context,
    placementId: String,
    listener: AdEventListener
) : ShowableAdController {

    private val tag = "AdmobInterstitialAd"
    /**
     * Created with the unit id and listener set in init, before any load.
     */
    private var ad: InterstitialAd = InterstitialAd(context)

    init {
        ad.setAdUnitId(placementId)
        ad.setAdListener(object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                listener.onInterstitialDismissed(this@AdmobInterstitialAd)
            }

            override fun onAdFailedToLoad(code: Int) {
                super.onAdFailedToLoad(code)
                listener.onError(
                    this@AdmobInterstitialAd, AdError(
                        code,
                        AdmobAdsHelper.INSTANCE.describeError(code)
                    )
                )
            }

            override fun onAdImpression() {
                super.onAdImpression()
                listener.onLoggingImpression(this@AdmobInterstitialAd)
            }

            override fun onAdLeftApplication() {
                super.onAdLeftApplication()
                // Only logged and not forwarded to the listener.
                log("onAdLeftApplication")
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                // No local state is kept here, because isAdLoaded asks the SDK directly.
                listener.onAdLoaded(this@AdmobInterstitialAd)
            }

            override fun onAdOpened() {
                super.onAdOpened()
                listener.onInterstitialDisplayed(this@AdmobInterstitialAd)
            }

            override fun onAdClicked() {
                super.onAdClicked()
                listener.onAdClicked(this@AdmobInterstitialAd)
            }
        })
    }

    private fun log(message: String, throwable: Throwable? = null) {
        Logger.getInstance().log(tag, message, throwable)
    }

    override fun destroy() {
    }

    override fun isAdInvalid(): Boolean {
        // The exact inverse of isAdLoaded.
        return ad.isLoaded.not()
    }

    override fun isAdLoaded(): Boolean {
        return ad.isLoaded
    }

    override fun loadAd() {
        // Each call builds a fresh request, and the outcome arrives through the listener above.
        ad.loadAd(AdmobAdsHelper.INSTANCE.buildAdRequest())
    }

    override fun show() {
        // Expects a completed load; the listener then gets onInterstitialDisplayed and later
        // onInterstitialDismissed.
        ad.show()
    }

}
