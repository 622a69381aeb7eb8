/*
 * Settings screen for a single prayer time, built on PrayTimeBaseFragment. It gives the base class
 * its log tag, a range of 0 to 0, and the reminder list and reminder time views from its own
 * layout. Once the view exists, it shows the sound choices and titles the host activity with the
 * prayer's name. PrayTimeAdapter.openDetail opens it with the entry under the key "entity".
 */
package com.my.ie.muslim.solat.praytime.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.my.ie.common.base.BaseTerminalActivity
import com.my.ie.muslim.solat.home.entity.PrayTimeEntity
import com.my.ie.muslim.solat.praytime.PraySoundStorage
import com.my.ie.muslim.solat.praytime.PrayTimeBaseFragment
import com.my.ie.muslim.app.R
import core.kit.app.feature.prayer.mapping.PrayNames

class PrayTimeSettingFragment : PrayTimeBaseFragment() {

    override fun getLogTag(): String {
        return "PrayTimeSettingFragment"
    }

    override fun getRangeStart(): Long {
        return 0
    }

    override fun getRangeEnd(): Long {
        return 0
    }

    /**
     * Uses view!!, so this only works between onCreateView and the destruction of the view.
     */
    override fun getReminderList(): ViewGroup {
        return view!!.findViewById<ViewGroup>(R.id.reminder_list)!!
    }

    override fun getReminderTimeView(): TextView {
        return view!!.findViewById<TextView>(R.id.text_reminder_time)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_praytime_setting_classic, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val soundStorage = PraySoundStorage.getInstance()
        showSoundChoices(soundStorage)
        // Fails unless the arguments hold a PrayTimeEntity under "entity" and the host activity is
        // a BaseTerminalActivity.
        val entity = arguments!!.getSerializable("entity") as PrayTimeEntity
        (activity as BaseTerminalActivity).setTitle(PrayNames.getName(context, entity.key))
    }

    companion object
}
