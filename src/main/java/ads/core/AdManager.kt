/*
 * Turns remote config strings into ad placement groups and gates ad loading on remote switches.
 * init stores the debug flag and initializes both network helpers. createAdController then goes
 * through fetchAds, which checks isPlacementEnabled, parses the placement string with
 * parsePlacements and hands the groups to an AdSlot, reporting each outcome to the optional
 * listener. Every decision reads RemoteConfig at call time, so remote changes take effect on the
 * next call without any caching here.
 */
package ads.core

import android.content.Context
import android.os.AsyncTask
import ads.core.controller.AdSlot
import app.notification.Logger
import app.prayer.util.DebugUtils
import com.facebook.FacebookSdk
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.my.ie.common.remote.RemoteConfig
import com.my.ie.muslim.ad.admob.AdmobAdsHelper
import com.my.ie.muslim.ad.facebook.FacebookAdsHelper
import java.util.Locale

object AdManager {

    // Ad sources that can be loaded
    private val supportedNetworks: Set<String> = setOf("FB", "AB")

    /**
     * Debug mode, it includes:
     * - Log the advertising id of the device
     * - Throw exception when the ad source is not supported
     */
    var isDebugMode = false
        /**
         * Only init writes it; AdPlacementController reads it to throw on a source that has no
         * controller.
         */
        private set

    /**
     * Remote key holding the enabled-type bit mask, e.g. label "home" gives "home_enabled".
     */
    private fun buildEnabledKey(placementLabel: String): String {
        return "${placementLabel}_enabled"
    }

    /**
     * Remote key of the placement string, e.g. type 8 and label "home" give "home_8_pid".
     */
    private fun buildPlacementKey(adType: Int, placementLabel: String): String {
        return "${placementLabel}_${adType}_pid"
    }

    private fun log(msg: String, e: Throwable? = null) {
        Logger.getInstance().log("AdsHelper", msg, e)
    }

    /**
     * Parse ad config from remote,
     * it contains the groups of supported ad sources and their placement ids.
     *
     * @return the placement groups, or null if there is none
     */
    private fun parsePlacements(adType: Int, placementLabel: String): ArrayList<ArrayList<Placement>>? {
        // Groups are split by ';', entries by ',' and source from id by ':'. Example: "fb:111,
        // AB:222;XX:333" gives one group [FB:111, AB:222]; the second group loses its only entry
        // to the unsupported source and is dropped.
        val placementIds = RemoteConfig.getInstance().getString(buildPlacementKey(adType, placementLabel))
        log("placementIds: $placementIds")
        if (placementIds.isBlank()) {
            return null
        }
        val result = ArrayList<ArrayList<Placement>>()
        for (item in placementIds.split(";")) {
            if (item.isBlank()) {
                continue
            }
            val list = ArrayList<Placement>()
            for (entry in item.split(",")) {
                if (entry.isBlank()) continue
                val parts = entry.split(":")
                // An entry needs exactly two parts, so an entry without ':' or with a second ':'
                // is skipped.
                if (parts.size == 2 && parts[0].isNotBlank() && parts[1].isNotBlank()) {
                    val source = parts[0].trim().uppercase(Locale.ENGLISH)
                    if (supportedNetworks.contains(source)) {
                        // Load ads placement
                        list.add(Placement(source, adType, AdType[adType], parts[1].trim()))
                    }
                }
            }
            if (list.isNotEmpty()) {
                result.add(list)
            }
        }
        // Returns null, never an empty list, so callers only test for null and every returned
        // group holds at least one placement.
        return if (result.isEmpty()) null else result
    }

    /**
     * Sets the debug flag before anything else and, in debug mode only, logs the device
     * advertising id off the main thread. Both network helpers receive the same arguments.
     */
    fun init(context: Context, debugMode: Boolean, debugAdvertiseId: String?) {
        isDebugMode = debugMode
        log("Init")
        log("debugAdvertiseId: $debugAdvertiseId")
        if (debugMode) {
            AdvertiseIdTask().execute()
        }
        FacebookAdsHelper.INSTANCE.init(context, debugMode, debugAdvertiseId)
        AdmobAdsHelper.INSTANCE.init(context, debugMode, debugAdvertiseId)
    }

    /**
     * Get the value of remote boolean setting 'ad_enabled'.
     */
    val isAdEnabled: Boolean
        get() = RemoteConfig.getInstance().getBoolean("ad_enabled")

    /**
     * Reports onPlacementDisabled, or onPlacementEnabled followed by onPlacementsLoaded or
     * onPlacementsMissing. transform runs only on parsed groups, and every other path returns
     * null.
     */
    private fun <T> fetchAds(
        placementLabel: String,
        adType: Int,
        listener: AdEventListener?,
        transform: (placements: ArrayList<ArrayList<Placement>>) -> T
    ): T? {
        if (isPlacementEnabled(placementLabel, adType)) {
            listener?.onPlacementEnabled(adType, AdType[adType], placementLabel)
            val placements = parsePlacements(adType, placementLabel)
            if (placements != null) {
                // The per-placement dump is built only when logging is on.
                if (Logger.isEnabled()) {
                    for (item in placements) {
                        log("------------------")
                        for (placement in item) {
                            log(placementLabel + " -> placements: " + placement.source + ", " + placement.typeName + ", " + placement.placementId)
                        }
                    }
                }
                listener?.onPlacementsLoaded(adType, AdType[adType], placementLabel)
                return transform(placements)
            } else {
                listener?.onPlacementsMissing(adType, AdType[adType], placementLabel)
            }
        } else {
            listener?.onPlacementDisabled(adType, AdType[adType], placementLabel)
        }
        return null
    }

    /**
     * Get the value of the remote ad type setting of the placement.
     *
     * @param placementLabel Key code
     * @param adType         Ad type bit flag
     * @return boolean Yes or No enabled
     */
    fun isPlacementEnabled(placementLabel: String, adType: Int): Boolean {
        // The global ad_enabled switch wins: when it is false, every placement is off.
        if (isAdEnabled) {
            val enabledTypeStr = RemoteConfig.getInstance().getString(buildEnabledKey(placementLabel))
            // No setting means every ad type is enabled
            if (enabledTypeStr.isBlank()) {
                return true
            }
            // The setting is a bit mask tested against adType. E.g. "12" with type 8 gives 12 and
            // 8 = 8, so enabled; "3" gives 0, so disabled; a non-number throws and reads as
            // disabled.
            return try {
                val enabledType = enabledTypeStr.toInt()
                (enabledType and adType) > 0
            } catch (ex: Throwable) {
                if (DebugUtils.isDebug()) {
                    ex.printStackTrace()
                }
                false
            }
        }
        return false
    }

    fun createAdController(
        context: Context,
        placementLabel: String,
        listener: AdEventListener?
    ): AdSlot? {
        // Uses type flag 8, so the keys read are "<label>_enabled" and "<label>_8_pid".
        return fetchAds(placementLabel, 8, listener) { placements ->
            AdSlot(
                context,
                placementLabel,
                placements,
                listener
            )
        }
    }

    /**
     * Started only from init in debug mode. The lookup runs in doInBackground because
     * AdvertisingIdClient must not be called on the main thread, and onPostExecute logs the result
     * back on the main thread.
     */
    class AdvertiseIdTask : AsyncTask<Void?, Void?, String?>() {

        override fun doInBackground(vararg params: Void?): String? {
            var adInfo: AdvertisingIdClient.Info? = null
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(FacebookSdk.getApplicationContext())
            } catch (e: Exception) {
                // Any failure leaves the result null, which is then logged as "null".
                e.printStackTrace()
            }
            return adInfo?.id
        }

        override fun onPostExecute(result: String?) {
            log("The current device's advertiseId is $result")
        }
    }
}
