/*
 * Supplies three quest category pages to a ViewPager, each a QuestsChildFragment created on demand
 * for one category. The adapter caches whichever fragment is attached at each position.
 * instantiateItem fills a slot and destroyItem empties it, so getFragmentAt returns null for pages
 * that aren't currently held. Titles come from TITLE_IDS, whose order must follow getItem's cases.
 */
package app.quests.ui

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.core.AppGlobals
import com.ixnoto.viewer.R
import com.ixnoto.viewer.quests.QuestsChildFragment

class QuestsChildPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

  /**
   * Slot i holds the live fragment for page i, or null while that page is destroyed, so its size
   * must equal getCount.
   */
  val fragments = arrayOfNulls<Fragment?>(3)

  override fun getCount(): Int {
    return 3
  }

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    // super can return a fragment restored from saved state instead of calling getItem, so the
    // cache is filled here rather than in getItem.
    val f = super.instantiateItem(container, position) as Fragment
    fragments[position] = f
    return f
  }

  override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    super.destroyItem(container, position, obj)
    fragments[position] = null
  }

  override fun getItem(position: Int): Fragment {
    val f = when (position) {
      // Page order is Pulse, community (500px), licensing and must match TITLE_IDS.
      0 -> QuestsChildFragment.newInstance(QuestsChildFragment.CATEGORY_PULSEPX)
      1 -> QuestsChildFragment.newInstance(QuestsChildFragment.CATEGORY_500PX)
      2 -> QuestsChildFragment.newInstance(QuestsChildFragment.CATEGORY_LICENSING)
      else -> throw IllegalArgumentException("There is no tab fragment at position:$position")
    }
    return f
  }

  override fun getPageTitle(position: Int): CharSequence {
    // Titles come from the application context, so they resolve even when no fragment is attached.
    return AppGlobals.getContext().resources.getString(TITLE_IDS[position])
  }

  fun getFragmentAt(position: Int): Fragment? {
    // Positions 0 to 2 are valid, and 3 or more throws here before the array is read.
    if (position >= 3) {
      throw IllegalArgumentException("There is no tab fragment at position: $position")
    }
    return fragments[position]
  }

  companion object {
    val TITLE_IDS = intArrayOf(R.string.quests_tab_pulse, R.string.quests_tab_community, R.string.quests_tab_licensing)
  }

}
