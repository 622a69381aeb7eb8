/*
 * Shows one day's prayer times in a list, one row per entry of a sorted set, and opens a settings
 * screen for the row that was tapped. Call setList before any row is bound or opened. Each time a
 * row is bound, getView looks up the entry by its position and fills in the icons, the name and
 * the time. When highlightCurrent is true, it also picks the first entry whose time is at or after
 * the current hour and minute, and draws that row in the theme colour.
 */
package com.my.ie.muslim.solat.praytime.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.my.ie.common.base.BaseApplication
import com.my.ie.muslim.solat.home.entity.PrayTimeEntity
import com.my.ie.muslim.solat.praytime.PraySoundStorage
import com.my.ie.common.base.BaseTerminalActivity
import app.prayer.settings.SettingsPreferences
import app.prayer.util.TimeUtil
import com.my.ie.muslim.app.R
import core.kit.app.feature.prayer.mapping.PrayIcons
import core.kit.app.feature.prayer.mapping.PrayNames
import java.util.TreeSet

/**
 * highlightCurrent is fixed when the adapter is built; no method here changes it.
 */
class PrayTimeAdapter(private val mContext: Context, private var highlightCurrent: Boolean) : BaseAdapter() {

    /**
     * Stays null until setList is called. While it is null, getCount returns 0, but getItem and
     * openDetail throw.
     */
    private var entities: TreeSet<PrayTimeEntity>? = null
    private val soundStorage: PraySoundStorage = PraySoundStorage.getInstance()
    private val themeColor: Int = mContext.resources.getColor(R.color.theme)
    private val whiteColor: Int = mContext.resources.getColor(R.color.white)
    /**
     * Read once, in init, from the lang value of the settings. An adapter that already exists does
     * not see a later change to it.
     */
    private val timeFormat: Int

    init {
        val themeManager: SettingsPreferences = BaseApplication.getThemeManager()
        timeFormat = themeManager.lang
    }

    /**
     * Walks the set in its own order and returns the index of the first entry that isTimeAfter
     * accepts, or whose text equals the current hour and minute. For example, with times 05:40,
     * 13:10 and 16:30 at 12:00, it returns 1. After the last entry it returns -1, so no row is
     * highlighted.
     */
    private fun findCurrentIndex(): Int {
        var i = 0
        for (entity in entities!!) {
            if (TimeUtil.isTimeAfter(entity.value, TimeUtil.getCurrentHourMinute()) || entity.value == TimeUtil.getCurrentHourMinute()) {
                return i
            }
            i++
        }
        return -1
    }

    /**
     * Keeps a reference to the given set rather than a copy, then redraws the list.
     */
    fun setList(list: TreeSet<PrayTimeEntity>) {
        this.entities = list
        notifyDataSetChanged()
    }

    fun openDetail(position: Int) {
        val bundle = Bundle()
        // A TreeSet has no index, so each lookup copies it into an array and takes the element at
        // the list position. The entry goes under the key "entity", which PrayTimeSettingFragment
        // reads back.
        bundle.putSerializable("entity", entities!!.toTypedArray()[position])
        BaseTerminalActivity.start(mContext, PrayTimeSettingFragment::class.java, bundle, 0)
    }

    override fun getCount(): Int {
        return entities?.size ?: 0
    }

    override fun getItem(position: Int): PrayTimeEntity {
        return entities!!.toTypedArray()[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        // Views are recycled, so one inflated row can be rebound to any position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pray_time_list_item, parent, false)
        }
        val imageView = convertView!!.findViewById<ImageView>(R.id.pray_time_icon)
        val soundImageView = convertView.findViewById<ImageView>(R.id.pray_time_sound_ic)
        val nameTv = convertView.findViewById<TextView>(R.id.pray_time_name_tv)!!
        val timeTv = convertView.findViewById<TextView>(R.id.pray_time_time_tv)!!
        val entity = getItem(position)
        if (entity != null) {
            imageView?.setImageResource(PrayIcons.getIconRes(entity.key))
            soundImageView?.setImageResource(soundStorage.getIcon(entity.key))
            nameTv.text = PrayNames.getName(mContext, entity.key)
            val time = entity.value
            // Only a timeFormat of 2 shows the stored text unchanged; any other value goes through
            // to12Hour.
            timeTv.text = if (timeFormat != 2) TimeUtil.to12Hour(time) else time
            // The current index is worked out again for every bound row, so a redraw moves the
            // highlight as the clock passes each prayer time.
            if (highlightCurrent && findCurrentIndex() == position) {
                imageView?.setColorFilter(themeColor)
                soundImageView?.setColorFilter(themeColor)
                nameTv.setTextColor(themeColor)
                timeTv.setTextColor(themeColor)
                nameTv.paint?.setFakeBoldText(true)
                timeTv.paint?.setFakeBoldText(true)
            } else {
                soundImageView?.clearColorFilter()
                imageView?.setColorFilter(whiteColor)
                nameTv.setTextColor(whiteColor)
                timeTv.setTextColor(whiteColor)
                nameTv.paint?.setFakeBoldText(false)
                timeTv.paint?.setFakeBoldText(false)
            }
        }
        return convertView
    }
}
