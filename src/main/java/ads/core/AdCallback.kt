/*
 * Receives the outcome of a show request; the empty default bodies let an implementer override
 * only the call it needs.
 */
package ads.core

/**
 * Told by [ads.core.controller.AdSlot] whether the requested ad is shown.
 */
interface AdCallback {

    /** The ad of placement [adId] is about to show. */
    fun onReady(adId: String) {}

    fun onError(errorMessage: String) {}
}
