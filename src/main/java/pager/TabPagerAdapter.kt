/*
 * Backs a FragmentPagerAdapter with one title resource per tab and tracks the live page fragments
 * by position, so callers can reach a page the pager already holds.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import android.view.ViewGroup
import app.core.AppGlobals

/**
 * A pager of tabs, one page a tab: [tabIds] are the tabs' title strings, in order; the subclass makes each page in
 * getItem. [fragments] holds the page at each position once the pager has made (or restored) it.
 */
abstract class TabPagerAdapter(val tabIds: IntArray, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Holds no entry for a position whose page is not instantiated or was destroyed, so check for
     * null before use.
     */
    val fragments = HashMap<Int, Fragment>()

    override fun getCount(): Int = tabIds.size

    override fun getPageTitle(position: Int): CharSequence = AppGlobals.getContext().getString(tabIds[position])

    /**
     * Also records pages that the FragmentManager restores, because super hands back the existing
     * fragment when it finds one.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also { fragments[position] = it as Fragment }

    /**
     * Removes the entry only after super, so the map matches what the pager holds.
     */
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        super.destroyItem(container, position, item)
        fragments.remove(position)
    }
}
