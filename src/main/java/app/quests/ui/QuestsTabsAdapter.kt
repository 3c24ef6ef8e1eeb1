/*
 * Serves three quest tabs, titled community, licensing and ended by titleIds, each a
 * QuestsTabFragment built from two boolean flags. The attached fragment for each position is
 * cached. Both getItem and instantiateItem write the cache, and destroyItem clears the slot.
 */
package app.quests.ui

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.core.AppGlobals
import com.ixnoto.viewer.R
import com.ixnoto.viewer.quests.QuestsTabFragment

class QuestsTabsAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

  val tabCount = 3
  val fragments = arrayOfNulls<Fragment?>(3)
  /**
   * Indexed by page position, so the order must match getItem's cases.
   */
  val titleIds = intArrayOf(R.string.quests_tab_community, R.string.quests_tab_licensing, R.string.quests_tab_ended)

  override fun getCount(): Int {
    return tabCount
  }

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val f = super.instantiateItem(container, position) as Fragment
    fragments[position] = f
    return f
  }

  override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    super.destroyItem(container, position, obj)
    fragments[position] = null
  }

  override fun getItem(position: Int): Fragment {
    val f: Fragment
    when (position) {
      0 -> {
        // Flags by position: 0 is (true, false), 1 is (true, true), 2 is (false, false).
        f = QuestsTabFragment.newInstance(true, false)
      }
      1 -> {
     f = QuestsTabFragment.newInstance(true, true)
      }
      2 -> {
       f = QuestsTabFragment.newInstance(false, false)
      }
      else -> throw IllegalArgumentException("There is no tab fragment at position:$position")
    }
    // instantiateItem later overwrites this slot with whatever super returns, which may be a
    // restored instance instead of this one.
    fragments[position] = f
    return f
  }

  override fun getPageTitle(position: Int): CharSequence? {
    return AppGlobals.getContext().resources.getString(titleIds[position])
  }

}
