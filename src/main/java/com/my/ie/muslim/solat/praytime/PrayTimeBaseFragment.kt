/*
 * Subclasses override layoutId and the open hooks. The base calls setupToolbar and loadPrayTimes;
 * the other hooks keep empty defaults. Times arrive in two ways: stored ones from
 * PrayTimeStore.getPrayTimes when the view is created, and later ones over EventBus as
 * PrayTimesEvent. The event path depends on the registration made in onViewCreated and undone in
 * onDestroyView. showSoundChoices is the shared reminder picker and redraws itself after each
 * choice.
 */
package com.my.ie.muslim.solat.praytime

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.prayer.azan.event.PrayTimesEvent
import app.prayer.azan.location.LocationTrackerImpl
import com.my.ie.common.base.BaseFragment
import com.my.ie.muslim.app.R
import com.my.ie.muslim.solat.home.entity.PrayTimeEntity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.TreeSet

/**
 * Base of the prayer screens: inflates layoutId, sets up the toolbar and loads today's times
 * (asking the server through PrayTimeStore when none are stored, and again on each PrayTimesEvent);
 * the location tracker follows the phone's location (past 5 km it refreshes the times).
 * The detail screen's reminder list picks the sound of its "entity" argument in PraySoundStorage.
 */
abstract class PrayTimeBaseFragment : BaseFragment() {
    /**
     * 0 means no layout, so a subclass must override this before onCreateView inflates.
     */
    open val layoutId: Int get() = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered once per view and unregistered in onDestroyView, so a fragment whose view is
        // recreated never registers twice.
        EventBus.getDefault().register(this)
        setupToolbar(view)
        val prayTimes = PrayTimeStore.getPrayTimes()
        // When nothing is stored, a refresh is requested, and the times come back through
        // onPrayTimesEvent.
        if (prayTimes != null) loadPrayTimes(prayTimes) else PrayTimeStore.refresh()
        // The phone's location is followed on each start; the permission is asked for first.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationTrackerImpl.get().startLocationUpdates()
        } else {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_PERMISSION_REQUEST_CODE)
        }
    }

    /** Granted: the location is taken, and the times with it; denied: the screen stays as it is. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // firstOrNull treats an empty result, as when the request is cancelled, as a denial.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            LocationTrackerImpl.get().startLocationUpdates()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onPrayTimesEvent(event: PrayTimesEvent) {
        val prayTimes = event.prayTimes
        // The view check drops an event that arrives while the view is gone.
        if (view != null && prayTimes != null) loadPrayTimes(prayTimes)
    }

    open fun loadPrayTimes(prayTimes: TreeSet<PrayTimeEntity>) {}

    open fun setupToolbar(view: View) {}

    open fun clearViews() {}

    open fun getRangeStart(): Long = 0

    open fun getRangeEnd(): Long = 0

    open fun getReminderList(): ViewGroup? = null

    open fun getReminderTimeView(): TextView? = null

    /** Shows the prayer's time and one row per sound, the stored one checked; a tap stores another. */
    fun showSoundChoices(soundStorage: PraySoundStorage) {
        // Without an "entity" argument the method returns and leaves the screen untouched; a
        // missing time view or list is skipped the same way.
        val entity = arguments?.getSerializable("entity") as PrayTimeEntity? ?: return
        getReminderTimeView()?.text = entity.value
        val list = getReminderList() ?: return
        list.removeAllViews()
        // The array index is the sound value, so pray_sounds must list silent, notification and
        // azan in the order of PraySoundStorage's SOUND_ constants.
        resources.getStringArray(R.array.pray_sounds).forEachIndexed { sound, name ->
            val row = layoutInflater.inflate(android.R.layout.simple_list_item_single_choice, list, false) as CheckedTextView
            row.text = name
            row.isChecked = soundStorage.getSound(entity.key) == sound
            row.setOnClickListener {
                soundStorage.setSound(entity.key, sound)
                // Redrawing the whole list moves the check mark to the row just stored.
                showSoundChoices(soundStorage)
            }
            list.addView(row)
        }
    }

    companion object {
        private const val LOCATION_PERMISSION_REQUEST_CODE = 1
    }
}
