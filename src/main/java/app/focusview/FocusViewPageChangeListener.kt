package app.focusview

import androidx.viewpager.widget.ViewPager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixnoto.core.models.Photo
import com.ixnoto.viewer.photodetail.FocusViewActivity

/**
 * OnPageChangeListener that handles the logic of our ViewPager scrolling events
 */
class FocusViewPageChangeListener constructor(val activity: FocusViewActivity) : ViewPager.OnPageChangeListener {

    var currentPage: Int = 0
        @JvmName("assignCurrentPage") set
    var pageChanged: Boolean = false

    override fun onPageScrollStateChanged(state: Int) {
        //update UI for the selected photo once the pager is idle (state 0)
        if (state == 0 && pageChanged) {
            pageChanged = false
            activity.focusViewViewModel.setPhoto((activity.pagerAdapter.items as List<*>)[currentPage] as Photo)
            loadNextPageIfNeeded()
            val exception = Throwable("Updating UI in onPageScrollStateChanged")
            // report the throwable as a non-fatal
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    override fun onPageSelected(page: Int) {
        // Reselecting the current page leaves pageChanged false, so no reload of the same photo
        // happens.
        if (currentPage != page) {
            pageChanged = true
        }
        currentPage = page
    }

    override fun onPageScrolled(page: Int, positionOffset: Float, positionOffsetPixels: Int) {
        //update UI for the selected photo once the page has almost settled
        if (pageChanged && (positionOffset > 0.98f || positionOffset < 0.02f)) {
            pageChanged = false
            activity.focusViewViewModel.setPhoto((activity.pagerAdapter.items as List<*>)[currentPage] as Photo)
            loadNextPageIfNeeded()
        }
    }

    /** Moves the pager to [position] and shows its photo (the loaded list's initial photo). */
    fun setCurrentPage(position: Int) {
        currentPage = position
        pageChanged = false
        activity.binding.pager.setCurrentItem(position, false)
        activity.focusViewViewModel.setPhoto((activity.pagerAdapter.items as List<*>)[position] as Photo)
        loadNextPageIfNeeded()
    }

    fun loadNextPageIfNeeded() {
        // Starts the next load once within five items of the adapter end; isPending stops a second
        // request while one is running.
        if (currentPage >= activity.pagerAdapter.count - 5 && !activity.focusViewViewModel.isPending) {
            activity.focusViewViewModel.restClient?.tryLoad()
        }
    }
}
