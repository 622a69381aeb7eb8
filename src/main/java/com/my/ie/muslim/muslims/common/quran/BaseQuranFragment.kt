/*
 * A list screen of Quran chapter titles with a "last read" header; subclasses load the data and
 * fill the header. onCreate creates the storage, onCreateView registers for EventBus and builds
 * the list and its adapter, and onViewCreated starts loadData, whose result reaches the list
 * through showTitles. Pull-to-reload calls loadData again. Tick and language events redraw the
 * rows. onDestroyView unregisters from EventBus and marks the view as gone. Tapping a row or the
 * header opens QuranDetailFragment at a chapter and verse.
 */
package com.my.ie.muslim.muslims.common.quran

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.my.ie.common.base.BaseTerminalActivity
import com.my.ie.muslim.app.R
import com.my.ie.common.base.BaseFragment
import core.feature.app.ui.main.base.reload.ReloadHelper
import core.feature.app.ui.main.base.reload.ReloadListener
import app.events.LanguageChangeEvent
import app.events.item.TickChangeEvent
import core.feature.app.ui.main.storage.QuranStorage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class BaseQuranFragment : BaseFragment(), ReloadListener {
    protected lateinit var lastReadTv: TextView
    protected lateinit var lastReadArabic: TextView
    protected lateinit var lastReadView: View
    protected lateinit var reloadHelper: ReloadHelper
    protected lateinit var mAdapter: QuranAdapter
    protected lateinit var quranStorage: QuranStorage
    protected lateinit var quranFont: QuranFont

    /** True while the fragment has no view: loaded rows are stored but not shown. */
    @JvmField
    protected var viewDestroyed = false
    /**
     * This reads the fragment's view directly rather than viewDestroyed, so the progress helpers
     * return without touching widgets once the view is gone or before it exists.
     */
    private val detached: Boolean
        get() = view == null

    /** Shows the last-read row; subclasses fill it. */
    open fun refreshHeader() {
    }

    /**
     * Assigning items redraws the list through the adapter setter. An empty result leaves the
     * spinner visible until hideProgress is called.
     */
    protected fun showTitles(items: List<IQuranTitle>) {
        mAdapter.items = items
        hideProgressIfNotEmpty(items)
    }

    /** After new titles arrived: the header may name one of them. */
    protected fun updateTitles(items: List<IQuranTitle>) {
        refreshHeader()
    }

    override fun onVisible() {
        super.onVisible()
        if (!detached) {
            refreshHeader()
        }
    }

    /**
     * A null or empty collection leaves the progress bar as it is.
     */
    protected open fun hideProgressIfNotEmpty(items: Collection<*>?) {
        if (detached) {
            return
        }
        if (items != null && !items.isEmpty()) {
            val progressBar = requireView().findViewById<ProgressBar>(R.id.progressBar)!!
            progressBar.visibility = View.GONE
        }
    }

    override fun hideProgress() {
        if (!detached) {
            val progress = requireView().findViewById<ProgressBar>(R.id.progressBar)!!
            progress.visibility = View.GONE
        }
    }

    protected open fun showProgress() {
        if (!detached) {
            val progress = requireView().findViewById<ProgressBar>(R.id.progressBar)!!
            progress.visibility = View.VISIBLE
        }
    }

    /**
     * This is true before the first showTitles, while items is still null, as well as for an empty
     * list.
     */
    override fun isEmpty(): Boolean {
        val items = mAdapter.items
        return items == null || items.isEmpty()
    }

    /**
     * The storage is created here, before onCreateView, because the adapter's getView reads it for
     * every row.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        quranStorage = QuranStorage(context!!)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A new helper is made for each view. loadData runs last, after onCreateView has built
        // mAdapter, because showTitles writes into it.
        reloadHelper = ReloadHelper(this)
        reloadHelper.attach(this)
        loadData()
    }

    override fun onRefresh() {
        loadData()
    }

    protected abstract fun loadData()

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the register call in onCreateView, so a recreated view can register
        // again without being registered twice.
        EventBus.getDefault().unregister(this)
        viewDestroyed = true
    }

    @Subscribe
    fun onEvent(event: TickChangeEvent) {
        // getView reads storage again for each row, so a plain redraw is enough to show updated
        // verse counts.
        mAdapter.notifyDataSetChanged()
    }

    /** The rows' subtitles follow the stored language. */
    @Subscribe
    fun onEvent(event: LanguageChangeEvent) {
        mAdapter.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // EventBus registration sits here, not in onCreate, so that it follows the view's lifetime
        // and matches the unregister in onDestroyView.
        EventBus.getDefault().register(this)
        viewDestroyed = false
        val root = inflater.inflate(R.layout.fragment_chapter, container, false)
        quranFont = QuranFont(context!!)
        lastReadView = root.findViewById(R.id.lastRead)!!
        // The header matches the stored last-read value against each row's title, not its chapter.
        // If items is null or no title matches, the tap does nothing.
        lastReadView.setOnClickListener(View.OnClickListener { v ->
            if (mAdapter.items != null) {
                val quranNum = mGeneralStorage.lastReadQuran
                for (quranTitle in mAdapter.items!!) {
                    if (quranTitle.title == quranNum) {
                        // chapter is 1-based and list positions are 0-based, so chapter 3 opens
                        // position 2.
                        openQuranItem(mAdapter.items, v, quranTitle.chapter - 1, mGeneralStorage.lastReadVerse)
                        return@OnClickListener
                    }
                }
            }
        })
        lastReadTv = root.findViewById(R.id.tv_lastRead)!!
        lastReadArabic = root.findViewById(R.id.quran_item_arabic)!!

        val listView: ListView = root.findViewById(R.id.quran_list)!!
        mAdapter = QuranAdapter(activity!!)
        listView.setAdapter(mAdapter)
        // The opened reader starts at verse 0 unless jump-to-last-read is on. In that case
        // position + 1 is taken as the chapter, so the first row looks up chapter 1's last verse.
        listView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                val quranTitles =
                    mAdapter.items
                var readVerseNum = 0
                if (mGeneralStorage.isJumpToLastRead) {
                    readVerseNum = mGeneralStorage.getLastReadVerseOf(position + 1)
                }
                openQuranItem(quranTitles, root, position, readVerseNum)
            }
        return root
    }

    /** Opens the title at position in the reader, at readVerseNum (0: its first verse). */
    protected open fun openQuranItem(
        items: List<IQuranTitle>?,
        root: View,
        position: Int,
        readVerseNum: Int
    ) {
        // items must not be null here. The whole list is passed along with the position, not just
        // the tapped title.
        val args = QuranDetailFragment.createArguments(items!!, position, readVerseNum, logTag)
        startActivity(BaseTerminalActivity.getIntent(QuranDetailFragment::class.java, args, 0))
    }

    /**
     * An inner class, so every row reads the fragment's quranFont, quranStorage and
     * mGeneralStorage. Those are set before this adapter is built in onCreateView.
     */
    inner class QuranAdapter(context: Context) :
        BaseAdapter() {
        private val context: Context

        var items: List<IQuranTitle>? = null
            set(items) {
                field = items
                notifyDataSetChanged()
            }

        override fun getCount(): Int {
            // A null list counts as 0 rows, so the list never calls getItem while items is null.
            return if (items == null) 0 else items!!.size
        }

        override fun getItem(position: Int): IQuranTitle {
            return items!![position]
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            val holder: ViewHolder
            // Inflated rows keep their ViewHolder in the tag, so a recycled row skips the
            // findViewById lookups.
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.quran_item, parent, false)
                holder = ViewHolder(view)
                view.tag = holder
            } else {
                view = convertView
                holder = convertView.tag as ViewHolder
            }

            // The background is set on every bind, because a recycled row still carries the colour
            // of its previous position. Even positions are white and odd positions use
            // quran_item_bg_color.
            view.setBackgroundColor(if(position%2==0) Color.WHITE else ContextCompat.getColor(context, R.color.quran_item_bg_color))

            val item = getItem(position)
            holder.latinTv.text = item.title
            holder.indexTv.text = item.chapter.toString()
            val sp: Spannable = SpannableString(item.arabicInfoText)
            holder.arabicTv.text = quranFont.applyFont(sp)
            val verseCountBefore = quranStorage.getVerseCountBefore(item.chapter)
            // 1 (Malay) selects detail, 2 (Indonesian) note, and any other value the English subtitle.
            val text = when (mGeneralStorage.lang) {
                1 -> item.detail
                2 -> item.note
                else -> item.subtitle
            }
            // With detail "The Cow", verseCountBefore 7 and verseLineCount 286, the row reads "The
            // Cow (7/286)".
            holder.englishTv.text =
                "$text (${verseCountBefore}/${item.verseLineCount})"
            return view
        }

        inner class ViewHolder(contentView: View) {
            val latinTv: TextView
            val arabicTv: TextView
            val indexTv: TextView
            val englishTv: TextView

            init {
                latinTv = contentView.findViewById(R.id.quran_item_latin)!!
                indexTv = contentView.findViewById(R.id.quran_item_index)!!
                englishTv = contentView.findViewById(R.id.quran_item_english)!!
                arabicTv = contentView.findViewById(R.id.quran_item_arabic)!!
            }
        }

        init {
            this.context = context
        }
    }

    companion object {
        /**
         * This returns the constant key "from".
         */
        fun fromKey() = "from"
    }
}
