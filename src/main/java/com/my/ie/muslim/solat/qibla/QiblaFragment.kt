/*
 * Shows a qibla compass screen: once the view exists it fills in the location label and default
 * compass images, then checks the location permission. A location comes either from general
 * storage or, after the tracker is started, as a LocationEvent delivered through EventBus, and
 * every path ends in updateQiblaDirection. That method computes the bearing, rotates the pointer,
 * restarts the compass while the screen is visible, and writes the direction and distance texts.
 * The fragment is registered on EventBus in onCreateView and unregistered in onDestroyView, and
 * looked-up views are kept in viewCache until the view is destroyed.
 */
package com.my.ie.muslim.solat.qibla

import android.animation.ObjectAnimator
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import android.content.Intent
import com.my.ie.muslim.app.R
import app.prayer.azan.event.LocationEvent
import app.prayer.azan.location.LocationTrackerImpl
import app.prayer.util.GeoUtil
import com.my.ie.common.base.BaseMenuFragment
import com.my.ie.common.base.BaseTerminalActivity
import com.my.ie.muslim.solat.qibla.compass.CompassController
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Calendar
import java.util.HashMap

class QiblaFragment : BaseMenuFragment() {

    /**
     * Assigned in onCreateView, so onInvisible or updateQiblaDirection running before that throws
     * an uninitialized-property error.
     */
    lateinit var compass: CompassController

    private var rotationAnimator: ObjectAnimator? = null

    private val LOCATION_PERMISSION_REQUEST_CODE = 1

    private var direction: String = ""

    /**
     * Set by onInvisible and cleared by onVisible; while true, updateQiblaDirection leaves the
     * compass stopped.
     */
    private var paused: Boolean = false

    override fun getLogTag(): String =
        QiblaFragment::class.java.simpleName

    /**
     * Created lazily by findCachedView and emptied by clearCache when the view is destroyed.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (findCachedView(R.id.qiblat_location) as TextView).text = mGeneralStorage.zone + ", " + mGeneralStorage.country
        (findCachedView(R.id.compass_base) as ImageView).setImageResource(R.drawable.qiblat_base_default)
        (findCachedView(R.id.compass_pointer) as ImageView).setImageResource(R.drawable.qiblat_pointer_default)

        checkLocationPermission()
    }

    override fun onInvisible() {
        super.onInvisible()
        paused = true
        compass.stop()
    }

    /**
     * Hours 6 to 9 give the morning image, 10 to 18 the noon image, and any other hour the evening
     * image; for example 18 gives noon and 19 gives evening.
     */
    private fun setBackgroundForTime() {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val topBackground: ImageView? = findCachedView(R.id.background) as ImageView?
        topBackground?.setImageResource(
            if (hour in 6..18) {
                if (hour >= 10) R.drawable.top_bcg_noon else R.drawable.top_bcg_morning
            } else {
                R.drawable.top_bcg_evening
            }
        )
    }

    @Subscribe
    fun onLocationChanged(event: LocationEvent) {
        updateQiblaDirection(event.location)
    }

    override fun onVisible() {
        super.onVisible()
        setBackgroundForTime()
        paused = false

        // Reapplies the stored location each time the screen becomes visible; a null location is
        // ignored.
        updateQiblaDirection(mGeneralStorage.location)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_qiblat, container, false)

        (activity as? BaseTerminalActivity)?.setTitle(R.string.main_qiblat)

        // Created before registering on EventBus, so a LocationEvent handled in
        // updateQiblaDirection finds the compass already set.
        compass = CompassController(activity)

        EventBus.getDefault().register(this)

        return rootView
    }

    override fun showProgressDialog() {
        super.showProgressDialog()
        // Give up waiting for a location fix after five seconds
        Handler().postDelayed({
            // The dialog may already have been dismissed by updateQiblaDirection, so the failure
            // toast only appears if it is still showing after the delay.
            progressDialog?.run {
                if (isShowing) {
                    dismiss()
                    Toast.makeText(
                        this@QiblaFragment.context, R.string.loading_location_failed,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }, 5000)
    }

    private fun checkLocationPermission() {
        // Throws if the fragment is not attached to an activity.
        val context = activity!!
        // If permission is already held, loadLocation(false) runs at once; otherwise the answer
        // arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(
                arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
                LOCATION_PERMISSION_REQUEST_CODE
            )
        } else loadLocation(false)

    }

    private fun updateQiblaDirection(location: Location?) {
        if (location == null) return

        dismissProgressDialog()

        // The bearing may be negative; it is normalised to 0–360 only for the text below.
        val degree = QiblaCalculator.calculateBearing(location)

        // Only the first fix animates the pointer over one second. Later fixes start a new
        // animator with the default duration.
        val initialPosition = rotationAnimator == null
        // Stops any animation still running on the compass group view from the previous update.
        if (!initialPosition) compass.groupView?.clearAnimation()

        // The animator always starts from 0, so on each update the pointer snaps back to 0 before
        // turning to the new bearing.
        rotationAnimator = ObjectAnimator.ofFloat(
            findCachedView(R.id.compass_pointer),
            "rotation", 0f, degree.toFloat()
        )
        compass.groupView = findCachedView(R.id.compass_groupview) as FrameLayout?

        if (initialPosition) {
            rotationAnimator?.duration = 1000
        }
        rotationAnimator?.start()
        // Stopping before starting keeps a single running compass instead of stacking listeners on
        // repeated updates.
        if (!paused) {
            compass.stop()
            compass.start()
        }

        // toInt truncates toward zero, so a bearing of -45.7 becomes 360 - 45.7 = 314.3, shown as
        // "314°", and 292.9 is shown as "292°".
        direction = "${if (degree < 0) (360 + degree).toInt() else degree.toInt()}°"


        (activity as? BaseTerminalActivity)?.title = getString(R.string.main_qiblat) + ": " + direction


        (findCachedView(R.id.qiblat_direction) as? TextView)?.text = direction

        val distance = GeoUtil.haversineDistance(
            location.latitude, location.longitude,
            QiblaCalculator.MECCA_LATITUDE, QiblaCalculator.MECCA_LONGITUDE
        )
        // The distance is in metres: 850.6 becomes "850m", and 12345.0 becomes 12345 / 1000 =
        // 12.345, shown as "12km".
        val distanceString = if (distance < 1000) "${distance.toInt()}m" else "${(distance / 1000).toInt()}km"
        (findCachedView(R.id.qiblat_distance) as? TextView)?.text = getString(R.string.distance_from_mekka, distanceString)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // An empty result array, as when the request is cancelled, is handled as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadLocation(true)
            } else {
                Toast.makeText(
                    context,
                    R.string.loading_location_failed, Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * fromUser is only logged. Without a stored location, the progress dialog waits while the
     * tracker reports back through onLocationChanged.
     */
    private fun loadLocation(fromUser: Boolean) {

        logLifecycle("permission granted: ")

        val location = mGeneralStorage.location
        if (location != null) {
            logLifecycle("location not null: ")
            updateQiblaDirection(location)
        } else {
            showProgressDialog()

            logLifecycle("from user: $fromUser")

            val tracker = LocationTrackerImpl.get()
            tracker.startLocationUpdates()
            tracker.requestLocation(true)
        }
    }

    override fun clearCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here stops events reaching a fragment whose views are gone; clearing the
        // cache drops views from the destroyed hierarchy.
        EventBus.getDefault().unregister(this)
        clearCache()
    }

    // Looks up views by id once and keeps them for later calls
    fun findCachedView(resId: Int): View? {
        if (viewCache == null) viewCache = hashMapOf()

        var result = viewCache!![resId]
        // A null lookup result is stored but reads back as null, so the lookup is repeated on the
        // next call.
        if (result == null) {
            // Returns null before the view is created or after it is destroyed.
            val rootView = view ?: return null
            result = rootView.findViewById<View>(resId)
            viewCache!![resId] = result
        }

        return result
    }

    override fun getMenuId(): Int =
        R.menu.cal_qiblat

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.qiblat_theme) {
            // Throws if the fragment is detached when the menu item is chosen.
            context!!.startActivity(
                Intent(context, QiblaThemeActivity::class.java).putExtras(Bundle())
            )
            return true
        }
        return super.onMenuItemSelected(item)
    }

    companion object
}
