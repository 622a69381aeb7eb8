package com.my.ie.muslim.solat.praytime

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import app.prayer.azan.event.PrayTimesEvent
import com.my.ie.common.base.BaseFragment
import com.my.ie.muslim.app.R
import com.my.ie.muslim.solat.home.entity.PrayTimeEntity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.TreeSet

/**
 * Base of the prayer screens: inflates layoutId, sets up the toolbar and loads today's times
 * (asking the server through PrayTimeStore when none are stored, and again on each PrayTimesEvent).
 * The detail screen's reminder list picks the sound of its "entity" argument in PraySoundStorage.
 */
abstract class PrayTimeBaseFragment : BaseFragment() {
    open val layoutId: Int get() = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        setupToolbar(view)
        val prayTimes = PrayTimeStore.getPrayTimes()
        if (prayTimes != null) loadPrayTimes(prayTimes) else PrayTimeStore.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onPrayTimesEvent(event: PrayTimesEvent) {
        val prayTimes = event.prayTimes
        if (view != null && prayTimes != null) loadPrayTimes(prayTimes)
    }

    open fun loadPrayTimes(dates: TreeSet<PrayTimeEntity>) {}

    open fun setupToolbar(view: View) {}

    open fun clearViews() {}

    open fun getRangeStart(): Long = 0

    open fun getRangeEnd(): Long = 0

    open fun getReminderList(): ViewGroup? = null

    open fun getReminderTimeView(): TextView? = null

    /** Shows the prayer's time and one row per sound, the stored one checked; a tap stores another. */
    fun setSoundStorage(soundStorage: PraySoundStorage) {
        val entity = arguments?.getSerializable("entity") as PrayTimeEntity? ?: return
        getReminderTimeView()?.text = entity.value
        val list = getReminderList() ?: return
        list.removeAllViews()
        resources.getStringArray(R.array.pray_sounds).forEachIndexed { sound, name ->
            val row = layoutInflater.inflate(android.R.layout.simple_list_item_single_choice, list, false) as CheckedTextView
            row.text = name
            row.isChecked = soundStorage.getSound(entity.key) == sound
            row.setOnClickListener {
                soundStorage.setSound(entity.key, sound)
                setSoundStorage(soundStorage)
            }
            list.addView(row)
        }
    }
}
