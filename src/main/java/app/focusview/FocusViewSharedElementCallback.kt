/*
 * Picks the views for a shared element transition, and `mode` decides which host type is assumed.
 * Mode 0 treats the host as FocusViewActivity and maps the image of the pager's current page.
 * Other modes treat the host as BaseFragmentActivity and map a view supplied by the first fragment
 * that allows back press. The host must match its mode, or the cast throws.
 */
package app.focusview

import android.app.SharedElementCallback
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.update.BaseFragmentActivity
import com.ixnoto.components.fragments.BaseFragment
import com.ixnoto.viewer.R
import com.ixnoto.viewer.photodetail.FocusViewActivity
import com.ixnoto.viewer.photodetail.HackyViewPager
import fragments.FragmentUtils

/**
 * Utility class for the shared element transition navigating to FocusViewActivity
 */

class FocusViewSharedElementCallback(val host: AppCompatActivity, val mode: Int): SharedElementCallback() {

    override fun onMapSharedElements(names: MutableList<String>?, sharedElements: MutableMap<String, View>?) {
        if (mode == 0) {
            // The map must not be null. Clearing it first means only the current photo's image can
            // be mapped, or nothing at all.
            sharedElements!!.clear()
            val activity = host as FocusViewActivity
            if (activity.pagerAdapter.count > 0) {
                // instantiateItem returns the fragment for the current page. If its view does not
                // exist yet, the map stays empty.
                val itemId = activity.pagerAdapter.instantiateItem(activity.binding.viewPager as HackyViewPager, (activity
                        .binding.viewPager as HackyViewPager).currentItem)
                (itemId as Fragment).view?.let {
                    val imageView = it.findViewById<ImageView>(R.id.photo_view)
                    // The map key is the image view's own transitionName.
                    sharedElements[imageView.transitionName] = imageView
                }
            }
        } else {
            val hostActivity = host as BaseFragmentActivity
            val fragments = ArrayList<Fragment>()
            FragmentUtils.collectFragments(fragments, hostActivity.supportFragmentManager)
            // Only the first match is used, in the order collectFragments produces.
            val photoFeedFragment = fragments.filterIsInstance<BaseFragment>().firstOrNull { fragment ->
                fragment.allowsBackPress()
            }
            photoFeedFragment?.let {
                // The map is cleared only when a matching fragment exists. Otherwise the incoming
                // mapping is kept.
                sharedElements?.clear()
                val sharedView = it.getAnalyticsPair()?.second as View?
                if (sharedView != null) {
                    val name = sharedView.transitionName
                    sharedElements?.put(name, sharedView)
                } else {
                    //Without a shared view from the fragment, map a view of the host activity instead
                    val bottomSheetView = hostActivity.findViewById<View>(R.id.bottom_sheet)
                    // The bottom sheet view is mapped under the pair's first element.
                    bottomSheetView?.let { view ->
                        sharedElements?.put(it.getAnalyticsPair()?.first as String? ?: "", view)
                    }
                }
            }
        }
    }
}
