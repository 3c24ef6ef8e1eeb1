/*
 * Serves two kinds of fragment through one object, and each role casts the held fragment to the
 * kind it needs. As an insets listener it expects a PhotosHeaderFragment and replaces the system
 * window insets with the status bar height on top and zero on every other side. As a menu click
 * listener it expects an AddFromLibraryContainerFragment and finishes the activity with its exit
 * transition when the close item is tapped.
 */
package app.photos.discover

import app.util.DensityUtils
import app.dispatch4.MenuClickListener as MenuItemClickListener
import androidx.fragment.app.Fragment
import com.ixnoto.components.fragments.photosheader.PhotosHeaderFragment
import com.ixnoto.viewer.upload.selectphotos.library.AddFromLibraryContainerFragment
import android.view.MenuItem
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.WindowInsetsCompat as InsetsCompat
import com.ixnoto.viewer.R

internal class FragmentWindowListener(fragment: Fragment) : InsetsListener, MenuItemClickListener {
  private val fragment: Fragment

  init {
    this.fragment = fragment
  }

  override fun onApplyWindowInsets(v: View, insets: InsetsCompat): InsetsCompat {
    val headerFragment = fragment as PhotosHeaderFragment
    // Left, right and bottom are zeroed, so views below this one receive only the top inset.
    return insets.replaceSystemWindowInsets(
      0,
      DensityUtils.getStatusBarHeight(headerFragment.requireContext()),
      0,
      0
    )
  }

  override fun onMenuItemClick(item: MenuItem): Boolean {
    val containerFragment = fragment as AddFromLibraryContainerFragment
    // Any other item returns false, leaving it unhandled here.
    if (item.itemId != R.id.menu_item_close) return false
    // A detached fragment has no activity, so nothing happens, yet the close item still counts as
    // handled.
    containerFragment.activity?.finishAfterTransition()
    return true
  }
}
