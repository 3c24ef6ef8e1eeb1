/*
 * Feeds the two home tabs to a ViewPager. getItem creates new fragments, and instantiateItem
 * attaches the matching DownloadEventListener to whatever fragment the state adapter hands back.
 * It also records that fragment in the fragments array, and destroyItem empties the slot again.
 * Titles come from tabTitleIds through the application context, so positions must stay within 0
 * and 1 everywhere.
 */
package app.fragment.viewmodel

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.scroll.DownloadEventListener
import app.core.AppGlobals
import app.core.BaseApplication
import com.ixnoto.viewer.foryou.ForYouFragment
import com.ixnoto.viewer.home.FollowingFragment
import app.util.CommonHelpers

class HomePagerAdapter(fm: FragmentManager, forYouLoadDataListener: DownloadEventListener, followingLoadDataListener: DownloadEventListener) : FragmentStatePagerAdapter(fm) {
    companion object {
        /**
         * Title resources indexed by position: 0 for the For You tab, 1 for Following; must stay
         * the same length as the count returned by getCount.
         */
        val tabTitleIds: IntArray = intArrayOf(2131952260, 2131952256)
    }

    /**
     * Holds the live tab fragments by position. A slot is null before its first instantiation and
     * after destroyItem.
     */
    val fragments: Array<Fragment?> = arrayOfNulls<Fragment>(2)

    val forYouListener: DownloadEventListener

    val followingListener: DownloadEventListener

    init {
        this.forYouListener = forYouLoadDataListener
        this.followingListener = followingLoadDataListener
    }

    override fun destroyItem(viewGroup: ViewGroup, i: Int, obj: Any) {
        super.destroyItem(viewGroup, i, obj)
        // The slot is cleared after the superclass has removed the fragment, so the array never
        // keeps a fragment the manager has let go.
        this.fragments[i] = null
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(i: Int): CharSequence {
        val appContext: Context = AppGlobals.context
        // Any position other than 0 or 1 throws ArrayIndexOutOfBoundsException, and a null
        // application context throws NullPointerException through the !! operator.
        return BaseApplication.getContext()!!.getResources().getString(tabTitleIds[i])
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The superclass may return a restored fragment instead of calling getItem, so listeners are
        // attached here to cover both paths.
        val fragment: Fragment = super.instantiateItem(container, position) as Fragment
        if (fragment is ForYouFragment) {
            fragment.photoSource = forYouListener
        }
        if (fragment is FollowingFragment) {
            fragment.photoSource = followingListener
        }
        // The slot is overwritten on each instantiation, so a restored fragment replaces any stale
        // entry at that position.
        fragments[position] = fragment
        return fragment
    }

    override fun getItem(i: Int): Fragment {
        // Positions outside 0..1 throw IllegalArgumentException; for example, getItem(2) builds a
        // message that includes the position 2.
        return when (i) {
            0 -> {
                val defaultIndex: Int = ForYouFragment.DEFAULT_INDEX
                ForYouFragment()
            }
            1 -> {
                val startIndex: Int = FollowingFragment.START_INDEX
                FollowingFragment()
            }
            else -> throw IllegalArgumentException(CommonHelpers.prefixed(i, "There is no tab fragment at position:"))
        }
    }
}
