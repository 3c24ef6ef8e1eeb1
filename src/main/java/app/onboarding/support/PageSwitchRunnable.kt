/*
 * Switches the onboarding pager to a given page and then has that page's form fragment refresh its
 * navigation, for running later as a Runnable. Mode 0 also fades the activity's overlay out over
 * 250 ms with a decelerating curve. It reads the form fragments from the adapter's items array, so
 * it needs the adapter in its two-page form mode.
 */
package app.onboarding.support

import android.view.View
import android.view.animation.DecelerateInterpolator
import com.ixnoto.components.NoSwipeViewPager
import com.ixnoto.viewer.onboarding.NewOnboardingActivity
import com.ixnoto.viewer.onboarding.form.FormPageFragment

class PageSwitchRunnable(
        val activity: NewOnboardingActivity,
        val page: Int,
        val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                (activity.binding.pager as NoSwipeViewPager).setCurrentItem(page)
                val pagerAdapter = activity.pagerAdapter
                if (pagerAdapter != null) {
                    // Mode 0 reads the index back from the pager instead of using page, so the
                    // fragment looked up is the one the pager reports as current.
                    val currentItem = (activity.binding.pager as NoSwipeViewPager).getCurrentItem()
                    val item = (pagerAdapter.items as Array<FormPageFragment?>)[currentItem]
                    // A slot stays null until the adapter has instantiated that page, and then no
                    // refresh happens.
                    if (item != null) {
                        item.updateNavigation()
                    }
                }
                (activity.binding.overlay as View).animate().alpha(0f).setDuration(250).setInterpolator(DecelerateInterpolator())
            }
            else -> {
                (activity.binding.pager as NoSwipeViewPager).setCurrentItem(page)
                val pagerAdapter2 = activity.pagerAdapter
                if (pagerAdapter2 != null) {
                    // page must be 0 or 1 here, the size of the slot array.
                    val item2 = (pagerAdapter2.items as Array<FormPageFragment?>)[page]
                    if (item2 != null) {
                        item2.updateNavigation()
                    }
                }
            }
        }
    }
}
