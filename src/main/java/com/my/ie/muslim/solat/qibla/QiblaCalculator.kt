/*
 * Gives the starting compass direction from a Location toward fixed Mecca coordinates, using only
 * its latitude and longitude.
 */
package com.my.ie.muslim.solat.qibla

import android.location.Location

/** Initial great-circle bearing from a location toward the Kaaba in Mecca. */
object QiblaCalculator {
    const val MECCA_LATITUDE = 21.4225
    const val MECCA_LONGITUDE = 39.8262

    /** Degrees clockwise from true north, in -180..180. */
    fun calculateBearing(location: Location): Double {
        val lat = Math.toRadians(location.latitude)
        val meccaLat = Math.toRadians(MECCA_LATITUDE)
        val dLon = Math.toRadians(MECCA_LONGITUDE - location.longitude)
        // On Mecca's meridian dLon is 0. From the equator the second argument is positive and the
        // bearing is 0. From north of Mecca it is negative and the bearing is 180.
        return Math.toDegrees(Math.atan2(
            Math.sin(dLon) * Math.cos(meccaLat),
            Math.cos(lat) * Math.sin(meccaLat) - Math.sin(lat) * Math.cos(meccaLat) * Math.cos(dLon)
        ))
    }
}
