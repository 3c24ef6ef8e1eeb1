package app.focusview

import androidx.viewpager.widget.g_2
import com.ixnoto.core.models.Photo
import com.ixnoto.core.rest.RestManager
import com.ixnoto.viewer.photodetail.FocusViewActivity

/**
 * OnPageChangeListener that handles the logic of our ViewPager scrolling events
 */
class FocusViewPageChangeListener constructor(val activity: FocusViewActivity) : g_2 {

    var currentPage: Int = 0
    var pageChanged: Boolean = false

    override fun b(state: Int) {
        //update UI for the selected photo once the pager is idle (state 0)
        if (state == 0 && pageChanged) {
            pageChanged = false
            activity.focusViewViewModel.setPhoto(activity.pagerAdapter.items[currentPage] as Photo)
            loadNextPageIfNeeded()
            val exception = Throwable("Updating UI in onPageScrollStateChanged")
            RestManager.instance
            // queue a report of the throwable together with the current thread and time
            val controller = Z6.d_2.a().a.f as d7.j_2
            val thread = Thread.currentThread()
            val timestamp = System.currentTimeMillis()
            com.google.android.material.datepicker.h_2.l(controller.e, d7.h_2(controller, timestamp, exception, thread))
        }
    }

    override fun e(page: Int) {
        // Reselecting the current page leaves pageChanged false, so no reload of the same photo
        // happens.
        if (currentPage != page) {
            pageChanged = true
        }
        currentPage = page
    }

    override fun f(page: Int, positionOffset: Float) {
        //update UI for the selected photo once the page has almost settled
        if (pageChanged && (positionOffset > 0.98f || positionOffset < 0.02f)) {
            pageChanged = false
            activity.focusViewViewModel.setPhoto(activity.pagerAdapter.items[currentPage] as Photo)
            loadNextPageIfNeeded()
        }
    }

    fun loadNextPageIfNeeded() {
        // Starts the next load once within five items of the adapter end; isPending stops a second
        // request while one is running.
        if (currentPage >= activity.pagerAdapter.count - 5 && !activity.focusViewViewModel.isPending) {
            activity.focusViewViewModel.restClient?.tryLoad()
        }
    }
}
