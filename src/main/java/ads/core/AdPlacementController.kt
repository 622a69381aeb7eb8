/*
 * Drives loading of one ad placement through a fallback chain of ad sources and tracks the ad that
 * is on screen. The constructor picks one group of placements at random and creates a controller
 * for its first entry. loadAd starts that load, and adListener reacts to its callbacks by moving
 * to the next placement, retrying a fresh group or finishing. currentIndex, currentPlacement and
 * adController describe the ad being loaded, while shownIndex, shownPlacement and shownAd keep the
 * displayed one. After destroy, no further loading starts.
 */
package ads.core

import android.content.Context
import ads.core.controller.AdController
import app.notification.Logger
import com.my.ie.muslim.ad.support.AdEventListener as AdListener
import java.util.Locale
import kotlin.random.Random

abstract class AdPlacementController(
    val context: Context,
    val placementLabel: String,
    private val placements: ArrayList<ArrayList<Placement>>,
    listener: AdEventListener?
) {

    var listener: AdEventListener? = listener
        private set

    protected abstract val tag: String

    /**
     * Stays -1 until init selects index 0. Afterwards it indexes currentPlacements, the group
     * chosen by pickPlacementGroup.
     */
    protected var currentIndex = -1
        private set
    protected var currentPlacement: Placement? = null
        private set
    private lateinit var currentPlacements: ArrayList<Placement>

    var shownIndex = -1
        private set
    var shownPlacement: Placement? = null
        private set

    var adController: AdController? = null
    private var shownAd: AdController? = null

    /**
     * True once the current cycle ended in a load, a final failure or an unsupported source.
     * Unless forced, loadAd only reloads after that.
     */
    var loadFinished: Boolean = false
        private set
    var displayed: Boolean = false
        private set
    /**
     * When set, displaying an ad starts loading the next one at once.
     */
    var reloadOnDisplay: Boolean = false

    var retryEnabled: Boolean = false
    /**
     * Counts full-cycle retries after every placement in a group has failed, used only when
     * retryEnabled. With 2 retries and groups of 2 placements, up to 6 loads are tried before
     * giving up.
     */
    var maxRetries: Int = 2
    private var retryCount: Int = 0

    private var destroyed: Boolean = false

    /**
     * Makes the first loadAd start the controller created in init instead of building a new one.
     */
    private var firstLoad: Boolean = true

    val adListener: AdListener = object : AdListener {
        override fun onInterstitialDisplayed(ad: AdController) {
            log("onDisplayed")
            displayed = true

            // Update the shown-ad reference
            shownAd = adController
            // Captured before the follow-up load below, which replaces adController, currentIndex and
            // currentPlacement; the display, dismiss and click callbacks report and destroy the
            // shown ad through these.
            shownIndex = currentIndex
            shownPlacement = currentPlacement

            // Load the follow-up ad automatically
            if (reloadOnDisplay && !destroyed) {
                loadAd(false)
            }

            listener?.onAdDisplayed(shownIndex, shownPlacement!!)
        }

        override fun onInterstitialDismissed(ad: AdController) {
            log("onDismiss")
            listener?.onAdClosed(shownIndex, shownPlacement!!)
            shownAd?.destroy()
        }

        override fun onAdClicked(ad: AdController) {
            log("onClicked")
            listener?.onAdClicked(shownIndex, shownPlacement!!)
            shownAd?.destroy()
        }

        override fun onLoggingImpression(ad: AdController) {
            log("onLoggingImpression")
            listener?.onAdImpression(shownIndex, shownPlacement!!)
        }

        override fun onAdLoaded(ad: AdController) {
            log("onLoaded")
            loadFinished = true
            displayed = false
            // A success restores the full retry budget for the next failure cycle.
            retryCount = 0

            listener?.onAdLoaded(currentIndex, currentPlacement!!)
        }

        override fun onError(ad: AdController, ade: AdError?) {
            log("onError: $ade")

            // Notify ad failed
            listener?.onAdFailed(currentIndex, currentPlacement!!, ade?.message)
            // The failed controller is released before any fallback replaces it. Once destroyed,
            // the chain stops here.
            adController?.destroy()
            adController = null

            if (destroyed) return

            // Check and try the next placement
            if ("$ade".lowercase(Locale.UK).contains("service temporarily unavailable")) {
                // The ad service is unavailable, stop trying other placements
                loadFinished = true
                // Matching is done on the lowercased error text, so any casing of that message
                // ends the whole cycle without trying other placements or retries.
                listener?.onSdkError(ade?.message)
            } else if (hasNextPlacement()) {
                // Auto try the next ads placement
                selectPlacement(currentIndex + 1)
                // selectPlacement has replaced adController. If createAd returned null, that call
                // already ended the cycle and this does nothing.
                adController?.loadAd()
            } else if (retryEnabled && retryCount < maxRetries) {
                // Try again when failed all options
                retryCount++
                doReloadAd()
            } else {
                // Every placement and retry has been used up.
                loadFinished = true
                listener?.onSdkMessage(ade?.message)
            }
        }
    }

    /**
     * Order matters: a group must be chosen before selectPlacement reads currentPlacements. The
     * constructor only creates the controller; nothing loads until loadAd.
     */
    init {
        pickPlacementGroup()
        selectPlacement(0)
        log("Init")
    }

    /**
     * Calls destroy so that a finalized controller still releases both the loading and the shown
     * ad.
     */
    fun finalize() {
        destroy()
    }

    /**
     * Marks the controller destroyed, which turns loadAd, doReloadAd, the error fallback and
     * reload-on-display into no-ops.
     */
    open fun destroy() {
        log("destroy")
        adController?.destroy()
        shownAd?.destroy()
        currentPlacement = null
        adController = null
        destroyed = true
        loadFinished = false
        displayed = false
    }

    /**
     * An implementation should override the method [createAd]
     * to generate specific instance of [AdController].
     */
    abstract fun createAd(): AdController?

    /**
     * Call this method to load the ad.
     *
     * @param force Force to load new ad if original ad was displayed.
     */
    fun loadAd(force: Boolean = false) {
        if (destroyed) return

        log("load ad: [" + placementLabel + "], force flag: " + force)
        // Example: after a display, loadFinished and displayed are true, so a plain call reloads.
        // While a load is still running, loadFinished is false and only force starts another one.
        if (firstLoad) {
            firstLoad = false
            adController?.loadAd()
        } else if (force || (loadFinished && (!isAdLoaded || displayed || isAdInvalid))) {
            // A forced or due reload restarts the retry budget.
            retryCount = 0
            doReloadAd()
        }
    }

    /**
     * With show true, a not-ready ad triggers a plain loadAd, which only reloads under that
     * method's rules, so the call may still start nothing.
     */
    fun isReadyToShow(show: Boolean): Boolean {
        val result = loadFinished && isAdLoaded && !isAdInvalid && !displayed

        log("readyShow, result: $result")
        if (show && !result) {
            loadAd()
        }
        return result
    }

    /**
     * Builds a controller for one entry of the current group; a separate loadAd call on it is
     * needed to start loading.
     */
    private fun selectPlacement(index: Int) {
        log("updateMembersByIndex : $index")

        currentIndex = index
        currentPlacement = currentPlacements[index]
        adController = createAd()
        // A source without a controller ends the cycle and reports it; debug mode throws
        // instead.
        if (adController == null) {
            // Failed activation
            loadFinished = true
            log("Not support source")
            listener?.onSdkMessage("Not support source")

            // For debug
            if (AdManager.isDebugMode) {
                throw RuntimeException("Not support source[" + currentPlacement?.source + "]")
            }
        }
    }

    /**
     * No controller counts as invalid and not loaded, so isReadyToShow is false then.
     */
    val isAdInvalid: Boolean
        get() = adController?.isAdInvalid ?: true

    val isAdLoaded: Boolean
        get() = adController?.isAdLoaded ?: false

    private fun hasNextPlacement(): Boolean {
        // E.g. with 3 placements, index 1 has a next one and index 2 does not.
        return currentIndex + 1 < currentPlacements.size
    }

    private fun pickPlacementGroup() {
        // The list must not be empty; the lists built by AdManager.parsePlacements never are. Each
        // reload draws again, so a retry may land on the same group.
        val index: Int = if (placements.size > 1) {
            Random.nextInt(placements.size)
        } else 0

        log("index is $index")
        currentPlacements = placements[index]
    }

    private fun doReloadAd() {
        if (destroyed) return

        log("doReloadAd : [$placementLabel]")

        // Flags are cleared before the new load, so isReadyToShow reports false until onAdLoaded.
        displayed = false
        loadFinished = false
        pickPlacementGroup()
        selectPlacement(0)
        adController?.loadAd()
    }

    protected fun log(msg: String, e: Throwable? = null) {
        Logger.getInstance().log(tag, msg, e)
    }
}
