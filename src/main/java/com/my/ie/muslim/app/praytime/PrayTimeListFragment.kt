/*
 * Shows prayer times in a ViewPager with one page per date from today on, read from the
 * PrayTimeEntity table. loadPrayTimes rebuilds the pages and wires the arrow buttons, and showDay
 * updates the date headers and arrows for the selected page. Views are looked up through a cache
 * that onDestroyView clears. praySoundStorage is a lateinit field that setupToolbar reads, so it
 * has to be set before that runs.
 */
package com.my.ie.muslim.app.praytime

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import ads.core.resources.refresh.RefreshListener
import app.prayer.util.TimeUtil
import com.activeandroid.query.Select
import com.my.ie.common.base.BaseTerminalActivity
import com.my.ie.muslim.app.R
import com.my.ie.muslim.app.tool.DateFormatter
import com.my.ie.muslim.solat.home.entity.PrayTimeEntity
import com.my.ie.muslim.solat.praytime.PrayTimeBaseFragment
import com.my.ie.muslim.solat.praytime.PraySoundEvent
import com.my.ie.muslim.solat.praytime.PraySoundStorage
import com.my.ie.muslim.solat.praytime.ui.SinglePrayTimeFragment
import org.greenrobot.eventbus.Subscribe
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TreeMap
import java.util.TreeSet

class PrayTimeListFragment : PrayTimeBaseFragment(), RefreshListener {
    override fun getLogTag(): String = "PrayTimeListFragment"

    /**
     * Holds one page per date in ascending key order, and the pager adapter and arrow buttons
     * index into it.
     */
    val fragments = ArrayList<SinglePrayTimeFragment>()
    lateinit var praySoundStorage: PraySoundStorage
    override val layoutId: Int get() {
        return R.layout.fragment_pray_time_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before super.onViewCreated so the field is ready for setupToolbar. Reading a
        // lateinit field before it is set throws.
        praySoundStorage = PraySoundStorage.getInstance()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun loadPrayTimes(prayTimes: TreeSet<PrayTimeEntity>) {
        if (destroyed) return
        // Cleared first so that a second load does not append a duplicate set of pages.
        fragments.clear()

        // Dates are compared as strings against the value from TimeUtil.formatTodayDate, which
        // keeps only entries on or after that value.
        val all = Select().from(PrayTimeEntity::class.java)
            .where("cDate >= ?", TimeUtil.formatTodayDate())
                .execute<PrayTimeEntity>()

        // Group the entries by date, one page per day
        val map = TreeMap<String, TreeSet<PrayTimeEntity>>()

        // The TreeMap sorts dates by their string order, and each TreeSet orders a day's entries
        // by PrayTimeEntity's own ordering, dropping any that compare equal. Ten entries across
        // two dates give two pages.
        for (it in all) {
            var set = map[it.date];
            if (set == null) {
                set = TreeSet()
                map[it.date] = set
            }
            set.add(it)
        }

        val keys = map.keys

        for (key in keys) {
            // The key always comes from the map itself, so this lookup is never null.
            val set = map[key]!!
            fragments.add(SinglePrayTimeFragment.newInstance(set))
        }

        (getViewById(R.id.pray_time_vp) as ViewPager).adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment = fragments[position]
            override fun getCount(): Int = fragments.size
        }

        (getViewById(R.id.pray_time_vp) as ViewPager).addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                showDay(position)
            }
        })

        (getViewById(R.id.next_day) as ImageView).setOnClickListener {
            // Moves only when a later page exists. On page index 2 of 3 pages, 2 + 1 < 3 is false,
            // so nothing happens.
            if ((getViewById(R.id.pray_time_vp) as ViewPager).currentItem + 1 < fragments.size) {
                (getViewById(R.id.pray_time_vp) as ViewPager).setCurrentItem((getViewById(R.id.pray_time_vp) as ViewPager).currentItem + 1, true)
            }
        }
        (getViewById(R.id.previous_day) as ImageView).setOnClickListener {
            // Moves only when an earlier page exists, so the first page never scrolls below zero.
            if ((getViewById(R.id.pray_time_vp) as ViewPager).currentItem - 1 >= 0) {
                (getViewById(R.id.pray_time_vp) as ViewPager).setCurrentItem((getViewById(R.id.pray_time_vp) as ViewPager).currentItem - 1, true)
            }
        }

        // The first page is not announced through onPageSelected, so its header and arrows are set
        // here directly.
        showDay(0)
    }

    private fun showDay(position: Int) {
        // The header date comes from the page index through TimeUtil.dateAfterDays, not from the
        // page's entries. It matches the page only when every day from today has entries.
        val date = TimeUtil.dateAfterDays(position)
        val calendar = Calendar.getInstance()
        calendar.setTime(date)
        (getViewById(R.id.date_tv_al) as TextView?)?.text = DateFormatter.format(
            calendar,
            mGeneralStorage.adjustedValue, true
        ).toString()
        (getViewById(R.id.date_tv) as TextView?)?.text = SimpleDateFormat("EEEE, dd MMMM yyyy", Locale.getDefault()).format(date).toString()

        // Neighbouring pages stay alive in the pager, so they are told to refresh along with the
        // selected one.
        if (position - 1 >= 0) {
            fragments[position - 1].notifyAdapterChanged()
        }
        if (position + 1 < fragments.size) {
            fragments[position + 1].notifyAdapterChanged()
        }

        // The arrows at each end are made INVISIBLE rather than GONE, so the layout keeps its
        // space. With a single page, both arrows are hidden.
        if (position == 0) {
            (getViewById(R.id.previous_day) as ImageView?)?.visibility = View.INVISIBLE
        } else {
            (getViewById(R.id.previous_day) as ImageView?)?.visibility = View.VISIBLE
        }

        if (position == fragments.size - 1) {
            (getViewById(R.id.next_day) as ImageView?)?.visibility = View.INVISIBLE
        } else {
            (getViewById(R.id.next_day) as ImageView?)?.visibility = View.VISIBLE
        }
    }

    override fun setupToolbar(view: View) {
        val terminalActivity = activity
        // The title is set only when the host is a BaseTerminalActivity, and it shows country and
        // zone on two lines.
        if (terminalActivity is BaseTerminalActivity) {
            terminalActivity.setTitle(mGeneralStorage.country + "\n" + mGeneralStorage.zone)
        }

        refreshSound(praySoundStorage.currentSound)
        val args = arguments
        // The placeholder runs only when the arguments carry a "showGuid" key, whatever its value.
        if (args != null && args.containsKey("showGuid")) {
            onPlaceholder()
        }
        if (mGeneralStorage.consumeFirstTime("showPersistentNotification")) {
            Handler().postDelayed({ }, 200)
        }
    }

    private fun onPlaceholder() {
    }

    /**
     * Refreshing here only shows a toast.
     */
    override fun onRefresh() {
        Toast.makeText(context, "Refreshing...", Toast.LENGTH_SHORT).show()
    }

    // Looks a view up once and keeps it until the view is destroyed
    fun getViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        val view = viewCache!![id]
        // A null entry means either nothing cached yet or a cached miss, and both cases search the
        // view again. When the fragment has no view, null is returned and nothing is cached.
        if (view == null) {
            val root = this.view ?: return null
            val found = root.findViewById<View>(id)
            viewCache!![id] = found
            return found
        }
        return view
    }

    override fun clearViews() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    /**
     * Created on the first lookup and emptied, not dropped, by clearViews.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super so that views from the destroyed layout are not returned once the view
        // is re-created.
        clearViews()
    }

    /**
     * EventBus calls this only while the fragment is registered. It reacts only to events with a
     * non-null sound and reads the current sound from storage, not from the event.
     */
    @Subscribe
    fun onPraySoundEvent(event: PraySoundEvent) {
        if (event.sound != null) {
            refreshSound(praySoundStorage.currentSound)
        }
    }

    private fun refreshSound(sound: Int) {
    }


}
