/*
 * Hosts a Quran reading screen that shows one title at a time from a list passed in the arguments,
 * with a side menu drawer, a toggleable player panel and a dimming overlay. onCreateView registers
 * on the EventBus, reads the title list and builds the menu. onViewCreated then calls showDetail,
 * which swaps in a fresh AudioFragment and PlayerFragment for the current index and sets the title
 * bar. Next, previous, picker and playVerse changes call releasePlayer, setCurrentIndex and
 * showDetail, and isPlayerVisible decides what back and toggle requests do.
 */
package com.my.ie.muslim.muslims.common.quran

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import com.my.ie.common.base.BaseTerminalActivity
import com.my.ie.common.base.FloatConsumer
import com.my.ie.muslim.muslims.common.quran.menu.PlayerClosedEvent
import com.my.ie.muslim.muslims.common.quran.menu.QuranMenuController
import com.my.ie.muslim.muslims.common.quran.player.PlayerFragment
import com.my.ie.muslim.muslims.component.PlayerManager
import app.prayer.util.DisplayUtil
import com.my.ie.muslim.app.R
import core.framework.android.module.muslim.base.fragment.PageTypes
import core.framework.android.module.muslim.base.fragment.SwipeBaseFragment
import app.events.item.FavouriteEvent
import app.events.item.NoteChangeEvent
import app.events.item.TickChangeEvent
import core.framework.android.module.muslim.player.PlayerControls
import core.framework.android.module.muslim.player.PlayerHost
import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator
import me.yokeyword.fragmentation.anim.ReverseVerticalAnimator
import net.simonvt.menudrawer.DraggableDrawer
import net.simonvt.menudrawer.MenuDrawer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class QuranDetailFragment : SwipeBaseFragment(), PlayerHost, PlayerControls, FloatConsumer {

    /**
     * Filled by loadTitles during onCreateView; it must be set before the menu is built or any
     * title is shown.
     */
    private lateinit var mTitleData: List<IQuranTitle>

    private var blurView: View? = null
    private var drawer: DraggableDrawer? = null
    /**
     * True between showPlayer and hidePlayer; back presses and toggle requests branch on it, and
     * playerPosition reports 0 while it is false.
     */
    private var isPlayerVisible: Boolean = false

    /**
     * Consumes the back press to close the player panel when it is shown; otherwise the base class
     * decides.
     */
    override fun onBackPressed(): Boolean {
        return if (isPlayerVisible) {
            hidePlayer()
            true
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Chooses the transition animation by pageType: the two known types map to the vertical
     * animators, and any other type falls back to the base class.
     */
    override fun createFragmentAnimator(): FragmentAnimator {
        return if (pageType == PageTypes.defaultAnimatorType()) {
            DefaultVerticalAnimator()
        } else if (pageType == PageTypes.reverseAnimatorType()) {
            ReverseVerticalAnimator()
        } else {
            super.createFragmentAnimator()
        }
    }

    override fun getFragmentName(): String {
        return "QuranDetailFragment"
    }

    override fun getTitleList(): List<IQuranTitle> {
        return mTitleData
    }

    /**
     * This host always reports playback as not enabled.
     */
    override val isPlaybackEnabled: Boolean
        protected get() = false

    /**
     * Advances only if a next title exists: with 114 titles at index 113 nothing happens. Audio is
     * stopped and the shared player released before the index moves, then showDetail opens the new
     * title at verse 0.
     */
    override fun playNext() {
        if (getCurrentIndex() + 1 < getTitleList().size) {
            if (audioFragment != null) {
                audioFragment!!.stop()
            }
            releasePlayer()
            setCurrentIndex(getCurrentIndex() + 1)
            showDetail(getTitleList()[getCurrentIndex()], 0, false)
        }
    }

    /**
     * Mirror of playNext: does nothing at index 0, otherwise steps back one title and opens it
     * from verse 0.
     */
    override fun playPrevious() {
        if (getCurrentIndex() > 0) {
            if (audioFragment != null) {
                audioFragment!!.stop()
            }
            releasePlayer()
            setCurrentIndex(getCurrentIndex() - 1)
            showDetail(getTitleList()[getCurrentIndex()], 0, false)
        }
    }

    /**
     * Balances the register call in onCreateView, so bus events stop reaching this fragment once
     * its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Recreated by each showDetail call for the current title; the player control calls forward to
     * it and do nothing while it is null.
     */
    private var audioFragment: AudioFragment? = null
    /**
     * Player panel for the current title, created in showDetail and attached or removed by
     * showPlayer and hidePlayer.
     */
    private var playerFragment: PlayerFragment? = null

    /**
     * Built in setupMenu; the event handlers use it with !!, so it must exist before any item
     * event arrives.
     */
    private var menuAdapter: QuranMenuController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Registration happens before the layout is built, so bus events reach this fragment for
        // as long as the view exists.
        EventBus.getDefault().register(this)
        val view = inflater.inflate(R.layout.fragment_quran_detail, container, false)

        drawer = view.findViewById<View>(R.id.drawer) as DraggableDrawer
        // Opening the menu hides the player panel; other state changes, and repeated reports of
        // the same state, are ignored.
        drawer!!.setOnDrawerStateChangeListener(object : MenuDrawer.OnDrawerStateChangeListener {
            override fun onDrawerSlide(openRatio: Float, offsetPixels: Int) {

            }

            override fun onDrawerStateChange(oldState: Int, newState: Int) {
                if (newState != oldState) {
                    if (newState == MenuDrawer.STATE_OPEN) {
                        hidePlayer()
                    }
                }
            }
        })

        blurView = view.findViewById(R.id.blury)

        // Titles must be loaded before setupMenu, which hands mTitleData to the menu controller.
        loadTitles()

        val menu = view.findViewById<View>(R.id.drawer) as MenuDrawer

        setupMenu(menu)

        return createContentView(view)
    }

    /**
     * Each player setter forwards to the current AudioFragment and does nothing before showDetail
     * has created one.
     */
    override fun setPlayerAlpha(alpha: Float) {
        if (this.audioFragment != null) {
            this.audioFragment!!.setAlpha(alpha)
        }
    }

    override fun setPlayerPosition(position: Int) {
        if (this.audioFragment != null) {
            this.audioFragment!!.setPosition(position)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The starting verse comes from the arguments under verseKey and defaults to 0 when there
        // are no arguments or no such entry.
        val bundle = arguments
        var position = 0
        if (bundle != null) {
            position = bundle.getInt(verseKey, 0)
        }
        showDetail(mTitleData[getCurrentIndex()], position, false)

    }

    override fun getLayoutId(): Int {
        return R.menu.quran
    }

    /**
     * Dims the overlay in proportion to change: black at half opacity scaled by change, so change
     * 1 gives alpha 0.5 and change 0.4 gives 0.2. DisplayUtil.addAlpha builds the color string
     * that Color.parseColor then reads.
     */
    override fun accept(change: Float) {
        logLifecycle("change: $change")
        val colorString = "#000000"
        val alpha = 0.5f
        val scaledAlpha = alpha * change
        val color = Color.parseColor(DisplayUtil.addAlpha(colorString, scaledAlpha.toDouble()))
        blurView!!.setBackgroundColor(color)
    }

    override fun setPlayerProgress(progress: Int) {
        if (this.audioFragment != null) {
            this.audioFragment!!.setProgress(progress)
        }
    }

    /**
     * chapterId is a 0-based index into mTitleData. In the same chapter it seeks to number - 1, so
     * verse 1 maps to index 0. For another chapter it moves the index, releases the player and
     * opens that chapter with number unchanged as the start verse.
     */
    fun playVerse(chapterId: Int, number: Int) {
        if (getCurrentIndex() == chapterId) {
            if (audioFragment != null) {
                audioFragment!!.seekTo(number - 1)
            }
        } else {
            setCurrentIndex(chapterId)
            releasePlayer()
            showDetail(mTitleData[chapterId], number, false)
        }
    }

    /** A verse tapped in the menu: the chapter at chapterIndex (0-based), verse 1-based. */
    fun scrollToVerse(chapterIndex: Int, verse: Int) = playVerse(chapterIndex, verse)

    /**
     * Any options item opens the drawer menu; the item itself is not inspected.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        drawer!!.openMenu(true)
        return true
    }

    override fun getTitle(): IQuranTitle {
        return mTitleData[getCurrentIndex()]
    }

    /**
     * Opens the title list page in a new terminal activity; context!! requires the fragment to be
     * attached.
     */
    override fun openTitleListPage() {
        BaseTerminalActivity.start(context!!, QuranThemeFragment::class.java, null, 0)
    }

    override fun onToggleRequested() {
        if (isPlayerVisible) {
            hidePlayer()
        } else {
            showPlayer()
        }
    }

    /**
     * Marks the panel hidden and removes playerFragment with a close transition. It also runs when
     * the panel is not shown, for example from releasePlayer.
     */
    fun hidePlayer() {
        isPlayerVisible = false
        val transaction = childFragmentManager.beginTransaction()
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
        transaction.remove(playerFragment!!)
        transaction.commit()
    }

    /**
     * Position reported by the player panel while it is visible, 0 otherwise.
     */
    val playerPosition: Int
        get() = if (isPlayerVisible) {
            playerFragment!!.getPosition()
        } else 0

    /**
     * Places playerFragment in the player placeholder. Any exception from the transaction is
     * printed and not rethrown, and isPlayerVisible stays true in that case.
     */
    fun showPlayer() {
        isPlayerVisible = true
        try {
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.player_placeholder, playerFragment!!)
            transaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Same steps as playNext, but passes isNext = true to the new AudioFragment.
     */
    fun playNextVerse() {
        if (getCurrentIndex() + 1 < getTitleList().size) {
            if (audioFragment != null) {
                audioFragment!!.stop()
            }
            releasePlayer()
            setCurrentIndex(getCurrentIndex() + 1)
            showDetail(getTitleList()[getCurrentIndex()], 0, true)
        }
    }

    fun pausePlayback() {
        if (audioFragment != null) {
            audioFragment!!.pause()
        }
    }

    /**
     * False while no AudioFragment exists.
     */
    fun getPlaying(): Boolean {
        return audioFragment != null && audioFragment!!.isPlaying()
    }

    fun resumePlayback() {
        if (audioFragment != null) {
            audioFragment!!.resume()
        }
    }

    /**
     * A PlayerClosedEvent posted on the bus closes the panel the same way the back key does.
     */
    @Subscribe
    fun onHidePlayerEvent(event: PlayerClosedEvent) {
        hidePlayer()
    }

    /**
     * Accepts any posted event type and refreshes the matching menu section for favourite, note
     * and tick changes; other events pass through without effect.
     */
    @Subscribe
    fun onItemStatusChangeEvent(event: Any) {
        if (event is FavouriteEvent) {
            menuAdapter!!.refreshFavourites(event.item)
        }

        if (event is NoteChangeEvent) {
            menuAdapter!!.refreshNotes(event.item)
        }

        if (event is TickChangeEvent) {
            menuAdapter!!.refreshBookmarks(event.item)
        }
    }

    /**
     * Clears the shared PlayerManager when the fragment itself is destroyed, after the view-level
     * teardown in onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        PlayerManager.instance().clear()
    }

    /**
     * Replaces the title bar, then builds a new AudioFragment from the title, start verse, edge
     * flag, origin and isNext, plus a new PlayerFragment. The audio fragment replaces whatever
     * sits in quranHolder; the new PlayerFragment is shown only once showPlayer runs.
     */
    private fun showDetail(title: IQuranTitle, verse: Int, isNext: Boolean) {
        (activity as BaseTerminalActivity).setTitleBarView(createTitleBarView(title.title))
        val flag = getPositionFlag(getCurrentIndex())

        var bundle = arguments
        // from is null when there are no arguments.
        val from = if (bundle != null) bundle.getString(BaseQuranFragment.fromKey()) else null

        this.audioFragment = AudioFragment.create(title, verse, flag, from, isNext)
        this.playerFragment = PlayerFragment.create(title)
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.quranHolder, this.audioFragment!!)
        transaction.commit()

        onPageShown()
    }

    private fun setupMenu(menu: MenuDrawer) {
        // In right-to-left layouts the menu is at the left edge: the drawer's style
        // (R.style.QuranDrawer) sets its position, which the drawer reads only when inflated.

        menuAdapter = QuranMenuController(this, menu, mTitleData)
        // The switch starts from the stored annotation setting; toggling it saves the new value
        // and applies it to the current AudioFragment if one exists.
        menuAdapter!!.setAnnotationSwitchListener(
                mGeneralStorage.isAnnotation(),
                CompoundButton.OnCheckedChangeListener { _, checked -> mGeneralStorage.setAnnotation(checked)
                    if (audioFragment != null) {
                        audioFragment!!.setAnnotationEnabled(checked)
                    }
                })
    }

    /**
     * Tapping the title opens QuranPicker at the current chapter and verse when titles exist, and
     * a pick goes through playVerse. audioFragment!! relies on showDetail, which creates the audio
     * fragment right after building this view.
     */
    private fun createTitleBarView(title: String): View {
        val activity = activity as BaseTerminalActivity
        val titleView = LayoutInflater.from(context).inflate(R.layout.layout_title_bar_title_quran, activity.getTitleBar(), false)
        val titleTv = titleView.findViewById<View>(R.id.titleTv) as TextView
        titleTv.text = title
        titleView.setOnClickListener(View.OnClickListener {
            if (mTitleData.size > 0) {
                val quranPicker = QuranPicker(context!!, mTitleData)
                quranPicker.showPicker(
                        object : QuranPicker.OnVersePickedListener {
                            override fun onVersePicked(titlePosition: Int, versePosition: Int) {
                                playVerse(titlePosition, versePosition)
                            }
                        }, getCurrentIndex(), audioFragment!!.currentVerse)
            }
        })
        return titleView
    }

    /**
     * With 114 titles, index 0 gives 1, 113 gives 2 and 50 gives 0; a single-title list yields 1
     * because the first check wins.
     */
    private fun getPositionFlag(currentIndex: Int): Int {
        logLifecycle("getFlag: " + currentIndex + "," + getTitleList().size)
        // 1 marks the first title, 2 the last one
        return if (currentIndex == 0) {
            1
        } else if (currentIndex == getTitleList().size - 1) {
            2
        } else 0
    }

    /**
     * Reads the title list stored under PageTypes.listKey() and casts it unchecked to
     * List<IQuranTitle>.
     */
    private fun loadTitles() {
        val arguments = this.arguments
        val titles = if (arguments != null) arguments!!.getSerializable(PageTypes.listKey()) else null
        this.mTitleData = titles as List<IQuranTitle>
    }

    /**
     * Releases the shared player, then closes the panel so the old PlayerFragment is not left
     * attached before showDetail creates a new one.
     */
    private fun releasePlayer() {
        PlayerManager.instance().release()
        hidePlayer()
    }

    companion object {

        /**
         * Bundle key for the starting verse, written by createArguments and read in onViewCreated.
         */
        private val verseKey = "verse"

        val verseArgKey: String
            get() = verseKey

        /**
         * The bundle holds the title list, the start index and the in-place page type, plus the
         * verse and origin read back in onViewCreated and showDetail.
         */
        fun createArguments(titles: List<IQuranTitle>, currentIndex: Int, verse: Int, from: String): Bundle {
            val bundle = PageTypes.create(titles, currentIndex, PageTypes.inPlaceType())
            bundle.putInt(verseArgKey, verse)
            bundle.putString(BaseQuranFragment.fromKey(), from)
            return bundle
        }
    }


}
