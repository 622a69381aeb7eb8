/*
 * Shows the "Me" tab: a header image chosen by the hour of day and a three-row menu for settings,
 * sharing and rating. Each row's click is chosen by its position. Views come from getViewById's
 * cache, which onDestroyView clears, and onVisible refreshes the header image each time the tab
 * shows.
 */
package com.my.ie.muslim.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.notification.ShareHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.my.ie.common.base.BaseFragment
import com.my.ie.muslim.app.R
import com.my.ie.muslim.app.activity.TerminalActivity
import java.util.Calendar

class MeFragment : BaseFragment() {
    /**
     * Both getters go through the view cache and give null when there is no view. Callers use !!,
     * so they must run only while the view exists.
     */
    private val background: ImageView? get() = getViewById(R.id.background) as ImageView?
    private val recyclerView: RecyclerView? get() = getViewById(R.id.recyclerView) as RecyclerView?

    override fun getLogTag(): String = "MeFragment"

    private fun updateBackground() {
        val c = Calendar.getInstance()
        // Hours 6 to 18 inclusive count as day: 6 to 9 shows the morning image, 10 to 18 the noon
        // image and any other hour the evening image. So 9 shows morning, 18 shows noon and 19
        // shows evening.
        when (val hour = c[Calendar.HOUR_OF_DAY]) {
            in 6..18 -> if (hour < 10) {
                background!!.setImageResource(R.drawable.top_bcg_morning)
            } else {
                background!!.setImageResource(R.drawable.top_bcg_noon)
            }
            else -> background!!.setImageResource(R.drawable.top_bcg_evening)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(
        R.layout.fragment_me,
        container,
        false
    )

    override fun onVisible() {
        updateBackground()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
    }

    private fun showRateDialog() {
        RateUsDialog(context!!).show()
    }

    fun shareApp() {
        // The store link is built from the package name. With no activity, the text becomes "null"
        // in place of the name.
        val site = "https://play.google.com/store/apps/details?id=${activity?.packageName}"
        // The root view must be non-null and a ViewGroup, or this line throws.
        ShareHelper(context, site, "me", "share").show(view!! as ViewGroup, view!!)
    }

    private fun openSettings() {
        TerminalActivity.companion.start(context!!, SettingsFragment::class.java)
    }

    private fun onPlaceholderClick() {
    }

    /**
     * The order of rows must match the click handler, which maps position 0 to settings, 1 to
     * share and 2 to rate.
     */
    private fun setupList() {
        val list = mutableListOf<ItemInfo>()
        list.add(ItemInfo(R.drawable.ic_me_setting, R.string.setting))
        list.add(ItemInfo(R.drawable.ic_me_share, R.string.share))
        list.add(ItemInfo(R.drawable.ic_me_rate_us, R.string.rate_us))

        recyclerView!!.layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
        adapter.setNewData(list)
        recyclerView!!.adapter = adapter
    }

    /**
     * Created with the fragment as a property initializer, so setupList can fill it from
     * onViewCreated.
     */
    private val adapter = object : BaseQuickAdapter<ItemInfo, BaseViewHolder>(R.layout.layout_item_me) {
        override fun convert(helper: BaseViewHolder?, item: ItemInfo) {
            helper?.setImageResource(R.id.me_item_icon, item.first)
            helper?.setText(R.id.me_item_label, item.second)
            helper?.setText(R.id.me_item_value, item.label)

            // A new listener replaces the old one on each bind. layoutPosition is read at click
            // time, so a recycled row acts on its current place in the list.
            helper?.getConvertView()?.setOnClickListener {
                when (helper.layoutPosition) {
                    0 -> {
                        openSettings()
                    }
                    1 -> shareApp()
                    2 -> showRateDialog()
                    3 -> onPlaceholderClick()
                }
            }
        }
    }

    // Looks a view up once and keeps it until the view is destroyed
    fun getViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A cached null triggers a fresh search. Without a view, null is returned uncached.
        val view = viewCache!![id]
        if (view == null) {
            val root = this.view ?: return null
            val findViewById = root.findViewById<View>(id)
            viewCache!![id] = findViewById
            return findViewById
        }
        return view
    }

    fun clearViews() {
        viewCache?.clear()
    }

    private var viewCache: HashMap<Int, View?>? = null
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super drops views of the destroyed layout, so a re-created view is looked
        // up fresh.
        clearViews()
    }
}
