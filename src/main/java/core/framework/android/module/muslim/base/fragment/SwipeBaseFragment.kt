/*
 * Subclasses supply the titles, the shown title, the title list page, the log name and the menu
 * resource. This class keeps the current index, adds a menu item that opens the title list and
 * hands back presses to onBackPressed. The index comes from the arguments on first use and is then
 * held in the fragment.
 */
package core.framework.android.module.muslim.base.fragment

import android.view.Menu
import android.view.View
import com.my.ie.common.base.BaseMenuFragment
import com.my.ie.muslim.app.R
import com.my.ie.muslim.muslims.common.quran.IQuranTitle

/**
 * A page over a list of titles that shows one of them at a time. Its arguments (PageTypes) hold
 * the titles, the index shown first and the page type; back goes to onBackPressed first.
 */
abstract class SwipeBaseFragment : BaseMenuFragment() {
    /**
     * -1 means the index has not yet been read from the arguments.
     */
    private var index = -1

    /** Read from the arguments, as the animators are asked for before the fragment is created. */
    val pageType: Int
        get() = arguments?.getInt(PageTypes.typeKey(), PageTypes.inPlaceType()) ?: PageTypes.inPlaceType()

    protected abstract val isPlaybackEnabled: Boolean

    abstract fun getTitleList(): List<IQuranTitle>

    /** The title shown. */
    abstract fun getTitle(): IQuranTitle

    abstract fun openTitleListPage()

    abstract fun getFragmentName(): String

    /** The options menu of this page. */
    abstract fun getLayoutId(): Int

    fun getCurrentIndex(): Int {
        if (index < 0) {
            // Read only while index is negative. A missing "index" key or missing arguments give
            // 0, and a later setCurrentIndex(-1) makes the next call read the arguments again.
            index = arguments?.getInt(PageTypes.indexKey()) ?: 0
        }
        return index
    }

    fun setCurrentIndex(index: Int) {
        this.index = index
    }

    /** The view the page shows around its content. */
    protected fun createContentView(content: View): View = content

    /** A title was put on screen: its menu is shown again. */
    protected open fun onPageShown() {
        logLifecycle("shown: " + getTitle().title)
        // Invalidating makes the activity call onPrepareOptionsMenu again for the title now shown.
        activity?.invalidateOptionsMenu()
    }

    /** The page's menu also offers the title list page. */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.add(R.string.quran_theme).setOnMenuItemClickListener { openTitleListPage(); true }
    }

    /** True when back was handled here. */
    open fun onBackPressed(): Boolean = false

    override fun onBackPressedSupport(): Boolean = onBackPressed()

    override fun getLogTag(): String = getFragmentName()

    override fun getMenuId(): Int = getLayoutId()
}
