/*
 * Supplies the pages of a discover screen. An item of type CATEGORY or GEAR gets three
 * PhotosFragment pages for the same item narrowed to POPULAR, UPCOMING and FRESH. Any other type
 * gets a single page showing the item as is. The fragments array holds the live fragment of each
 * position: it is filled in instantiateItem and cleared in destroyItem, and its length is the page
 * count.
 */
package app.photos.discover

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ixnoto.viewer.R
import app.core.BaseApplication
import app.scroll.DownloadEventListener
import com.ixnoto.components.fragments.photosfragment.PhotosFragment
import com.ixnoto.core.models.discover.DiscoverItemV2

internal class DiscoverPagerAdapter(fm: FragmentManager, mLoadDataListener: DownloadEventListener, discoverItem: DiscoverItemV2) :
  FragmentStatePagerAdapter(fm) {
  private val loadDataListener: DownloadEventListener
  val discoverItem: DiscoverItemV2
  val fragments: Array<PhotosFragment?>
  override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    super.destroyItem(container, position, obj)
    // The slot is cleared so that the array never holds a fragment the pager has destroyed.
    fragments[position] = null
  }

  override fun getCount(): Int {
    return fragments.size
  }

  override fun getPageTitle(position: Int): CharSequence {
    // Titles for positions 1 and 2 match the UPCOMING and FRESH pages built in getItem; a position
    // above 2 gets an empty title.
    return when (position) {
      0 -> BaseApplication.appContext.getString(2131952919)
      1 -> BaseApplication.appContext.getString(R.string.discover_upcoming)
      2 -> BaseApplication.appContext.getString(R.string.discover_fresh)
      else -> ""
    }
  }

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    // FragmentStatePagerAdapter may hand back an existing fragment without calling getItem, so the
    // scroll helper and photo source are set here on every instantiation rather than in getItem.
    val photoGridFragment = super.instantiateItem(container, position) as PhotosFragment
    photoGridFragment.scrollHelper = null
    photoGridFragment.photoSource = loadDataListener
    fragments[position] = photoGridFragment
    return photoGridFragment
  }

  override fun getItem(position: Int): Fragment {
    var discoverItem: DiscoverItemV2
    discoverItem = if (this.discoverItem.type === DiscoverItemV2.Type.CATEGORY ||
      this.discoverItem.type === DiscoverItemV2.Type.GEAR) {
      when (position) {
        0 -> this.discoverItem.withFeature(DiscoverItemV2.Feature.POPULAR)
        1 -> this.discoverItem.withFeature(DiscoverItemV2.Feature.UPCOMING)
        2 -> this.discoverItem.withFeature(DiscoverItemV2.Feature.FRESH)
        else -> this.discoverItem
      }
    } else {
      this.discoverItem
    }
    return PhotosFragment.argsFactory.newInstance(discoverItem, false)
  }

  init {
    this.loadDataListener = mLoadDataListener
    this.discoverItem = discoverItem
    val pageCount: Int
    // The count chosen here is the array length that getCount returns, and it must match the
    // positions getItem maps.
    pageCount = if (this.discoverItem
        .type === DiscoverItemV2.Type.CATEGORY || this.discoverItem.type === DiscoverItemV2.Type.GEAR
    ) {
      3
    } else {
      1
    }
    fragments = arrayOfNulls(pageCount)
  }
}
