package com.my.ie.muslim.ad.admob

import android.content.Context
import androidx.annotation.Keep
import ads.core.AdError2
import ads.core.controller.InterstitialAdController
import app.notification.Logger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.my.ie.muslim.ad.support.AdEventListener

@Keep
class AdmobInterstitialAd(
    context: Context,
    placementId: String,
    listener: AdEventListener
) : InterstitialAdController {

    private val tag = "AdmobInterstitialAd"
    private var ad: InterstitialAd = InterstitialAd(context)

    init {
        // The unit id is set before the listener and before any loadAd() call.
        ad.a(placementId)
        ad.a(object : AdListener() {
            override fun a() {
                super.a()
                // This wrapper is passed as the source so the listener can tell which ad fired.
                listener.onInterstitialDismissed(this@AdmobInterstitialAd)
            }

            override fun a(code: Int) {
                super.a(code)
                // The raw code is kept alongside readable text for logs and callers.
                listener.onError(
                    this@AdmobInterstitialAd, AdError2(
                        errorCode = code,
                        errorMessage = AdmobAdsHelper.describeError(code)
                    )
                )
            }

            override fun b() {
                super.b()
                listener.onLoggingImpression(this@AdmobInterstitialAd)
            }

            override fun c() {
                super.c()
                log("onAdLeftApplication")
            }

            override fun d() {
                super.d()
                listener.onAdLoaded(this@AdmobInterstitialAd)
            }

            override fun e() {
                super.e()
                listener.onInterstitialDisplayed(this@AdmobInterstitialAd)
            }

            override fun l() {
                super.l()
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
        // Always the negation of isAdLoaded(), since both read the same call.
        return ad.b().not()
    }

    override fun isAdLoaded(): Boolean {
        return ad.b()
    }

    override fun loadAd() {
        ad.a(AdmobAdsHelper.buildAdRequest())
    }

    override fun show() {
        ad.c()
    }

}
