/*
 * Builds the three pages of the discover search pager: photos, people and galleries.
 * FragmentStatePagerAdapter calls getItem only for a page with no saved fragment, and it routes
 * each page through instantiateItem and destroyItem, which keep fragments in step with the live
 * pages.
 */
package app.discover

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.core.AppGlobals
import com.ixnoto.core.viewlogger.ViewsLogger.ViewSource as FeedSource
import app.sections.DISCOVER_SECTIONS
import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.components.fragments.photosfragment.PhotosFragment
import com.ixnoto.viewer.discover.people.DiscoverPeopleFragment
import com.ixnoto.viewer.explore.indexpage.GalleriesFragment

class DiscoverPagerAdapter constructor(
        fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * One slot per page position. A slot is null until that page is instantiated and becomes null
     * again once the page is destroyed.
     */
    val fragments = arrayOfNulls<Fragment>(3)

    override fun getCount(): Int = 3

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = super.instantiateItem(container, position) as Fragment
        fragments[position] = item
        return item
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        fragments[position] = null
        super.destroyItem(container, position, obj)
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Titles come from DISCOVER_SECTIONS at the same index, so its order must match the order
        // of the pages in getItem.
        return AppGlobals.getContext().resources.getString(DISCOVER_SECTIONS[position])
    }

    override fun getItem(position: Int): Fragment {
        val fragment: Fragment? = when (position) {
            0 -> PhotosFragment()
            1 -> DiscoverPeopleFragment()
            2 -> GalleriesFragment()
            else -> null
        }
        if (fragment != null) {
            val args = Bundle()
            args.putBoolean(ListFragment.IS_SEARCH_MODE_ARG, true)
            // Every page is put in search mode, but only the photos page also gets the feed source
            // and GraphQL flags.
            if (fragment is PhotosFragment) {
                args.putSerializable(PhotosFragment.featureNameKey, FeedSource.Search)
                args.putSerializable(PhotosFragment.isGraphqlKey, true)
            }
            fragment.arguments = args
        }
        // A position outside 0 to 2 leaves fragment null, so this throws a NullPointerException.
        return fragment!!
    }

}
