/*
 * Feeds the picker's tabbed pager. Each tab title is a string resource id, and the fragment
 * manager asks getItem for a page only when none exists yet at that position. With the
 * resume-only-current behaviour, only the visible page is resumed.
 */
package albumphotos

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.core.AppGlobals
import com.ixnoto.viewer.upload.selectphotos.AlbumsFragment
import com.ixnoto.viewer.upload.selectphotos.library.AddFromLibraryFragment

/**
 * The photo sources of the device photo picker, one tab each in [tabTitles]' order: the device's albums (camera roll)
 * and the photos already uploaded to the user's library (internet images). [singleSelection] goes to the albums.
 */
class SelectPhotosPagerAdapter(
    private val singleSelection: Boolean,
    tabTitles: IntArray,
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    val tabList: List<Int> = tabTitles.toList()

    override fun getCount(): Int = tabList.size

    /**
     * Only position 0 is the albums page; every other position, however many titles there are, is
     * a library page.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> AlbumsFragment.newInstance(AlbumsFragment.makeArgs(singleSelection))
        else -> AddFromLibraryFragment()
    }

    override fun getPageTitle(position: Int): CharSequence = AppGlobals.getContext().getString(tabList[position])
}
