/*
 * Turns an ad type number into its label: 8 gives "Interstitial", and any other number gives
 * "Unknown".
 */
package ads.core

/**
 * Ad type bits, as used in the "<label>_enabled" mask and the "<label>_<type>_pid" key.
 */
object AdType {

    operator fun get(type: Int): String = when (type) {
        8 -> "Interstitial"
        else -> "Unknown"
    }
}
