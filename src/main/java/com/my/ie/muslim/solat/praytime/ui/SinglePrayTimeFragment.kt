/*
 * Shows one set of prayer times in a ListView made in code, using PrayTimeAdapter. newInstance
 * stores the set under the key "list", and onViewCreated reads it back and hands it to the
 * adapter. A row is highlighted only when the first entry's date matches today's formatted date.
 * While the view exists, the fragment is registered on the default EventBus, and each
 * PraySoundEvent redraws the rows so their sound icons match the stored choice.
 */
package com.my.ie.muslim.solat.praytime.ui

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import androidx.core.view.ViewCompat
import com.my.ie.common.base.BaseFragment
import com.my.ie.muslim.solat.home.entity.PrayTimeEntity
import com.my.ie.muslim.solat.praytime.PraySoundEvent
import app.prayer.util.TimeUtil
import com.my.ie.muslim.app.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.TreeSet

/**
 * The adapter stays null until onViewCreated runs.
 */
class SinglePrayTimeFragment : BaseFragment() {

    var adapter: PrayTimeAdapter? = null
        private set

    override fun getLogTag(): String {
        return "SinglePrayTimeFragment"
    }

    fun notifyAdapterChanged() {
        adapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the registration in onViewCreated, so events only arrive while the view
        // exists.
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val listView = ListView(context, null)
        listView.setBackgroundColor(resources.getColor(R.color.transparent))
        listView.dividerHeight = 0
        listView.divider = ColorDrawable(0)
        // Lets the list scroll as part of a nested-scrolling parent.
        ViewCompat.setNestedScrollingEnabled(listView, true)
        return listView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        // The set must be non-empty, because element 0 is read below to get the date.
        val treeSet = arguments?.getSerializable("list") as TreeSet<PrayTimeEntity>
        val listView = view as ListView
        val currentDate: String = TimeUtil.formatTodayDate()
        val entity = treeSet.toTypedArray()[0]
        val paramDate = entity.date
        logLifecycle("$currentDate, $paramDate")
        // Highlighting is on only when the set's first date equals today's date, compared as text.
        adapter = PrayTimeAdapter(context!!, currentDate == paramDate)
        adapter!!.setList(treeSet)
        listView.adapter = adapter
        // A tap opens the settings screen for the entry at that position.
        listView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                adapter?.openDetail(position)
            }
        }
    }

    @Subscribe
    fun onPraySoundEvent(event: PraySoundEvent) {
        notifyAdapterChanged()
    }

    companion object {
        fun newInstance(list: TreeSet<PrayTimeEntity>): SinglePrayTimeFragment {
            val fragment = SinglePrayTimeFragment()
            val args = Bundle()
            args.putSerializable("list", list)
            fragment.arguments = args
            return fragment
        }
    }
}
