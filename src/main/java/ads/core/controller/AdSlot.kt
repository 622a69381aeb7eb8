/*
 * Builds an interstitial for the current placement's source and shows it on request, reporting the
 * outcome to an optional callback. The base controller supplies the placement, the loaded ad and
 * the listener that is handed to each new ad.
 */
package ads.core.controller

import android.content.Context
import ads.core.AdCallback
import ads.core.AdEventListener
import ads.core.AdPlacementController
import ads.core.Placement
import com.my.ie.muslim.ad.admob.AdmobInterstitialAd
import com.my.ie.muslim.ad.facebook.FacebookInterstitialAd

/**
 * The interstitial controller of a placement label: a Facebook ad for "FB", an AdMob ad for "AB".
 */
class AdSlot(
    context: Context,
    placementLabel: String,
    placements: ArrayList<ArrayList<Placement>>,
    listener: AdEventListener?
) : AdPlacementController(context, placementLabel, placements, listener) {

    // A getter, not a field: the base class logs from its init block, before this class's fields are set.
    override val tag: String
        get() = "AdSlot"

    private var adCallback: AdCallback? = null

    override fun createAd(): AdController? {
        // With no current placement, or with a source other than "FB" and "AB", no ad is built.
        val placement = currentPlacement ?: return null
        return when (placement.source) {
            "FB" -> FacebookInterstitialAd(context, placement.placementId, adListener)
            "AB" -> AdmobInterstitialAd(context, placement.placementId, adListener)
            else -> null
        }
    }

    /** Keeps the callback and shows the ad. */
    fun setAdCallback(callback: AdCallback?) {
        adCallback = callback
        // The callback therefore gets onReady or onError right away, during this call.
        show()
    }

    /** Shows the loaded ad after telling the callback, or tells the callback it is not ready. */
    fun show() {
        val ad = adController as? ShowableAdController
        if (ad != null && isReadyToShow(false)) {
            // onReady comes before ad.show(), so the callback gets the placement id before the ad
            // is displayed.
            adCallback?.onReady(currentPlacement!!.placementId)
            ad.show()
        } else {
            adCallback?.onError("Not ready")
        }
    }
}
