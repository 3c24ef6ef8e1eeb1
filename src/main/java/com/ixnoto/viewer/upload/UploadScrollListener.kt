/*
 * Scroll listener whose type code sets what target must be. Type 0 casts it to
 * UploadFormActivityV2 and lifts the toolbar 4dp once the form is scrolled off the top, setting
 * 0dp at the top. Any other type casts it to ExploreFragment and sends one analytics event for the
 * offline view after a deep scroll. The view model's offlineViewTracked flag, shared across calls,
 * keeps the event from repeating.
 */
package com.ixnoto.viewer.upload

import analytics.AnalyticsTracker
import android.view.View
import androidx.core.view.ViewCompat
import com.ixnoto.core.graphql.type.EventTrackingActionType
import com.ixnoto.viewer.explore.ExploreFragment
import app.util.DensityUtils as DisplayUtils

class UploadScrollListener(private val type: Int, private val target: Any) : View.OnScrollChangeListener {

    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        when(type) {
            0 -> {
                val uploadFormActivity = target as UploadFormActivityV2
                // The elevation uses the scroll container's own scrollY, not the scrollY passed to
                // this callback.
                val toolbarThickness = if (uploadFormActivity.binding.scrollContainer.scrollY == 0) {
                    0F
                } else {
                    4F
                }
                ViewCompat.setElevation(
                    uploadFormActivity.binding.toolbar,
                    DisplayUtils.dpToPx(toolbarThickness).toFloat()
                )
            }
            else -> {
                val fragment = target as ExploreFragment

                // Track the offline view once, after scrolling past twice the screen height
                val defaultHeight = DisplayUtils.getScreenHeight(fragment.requireContext()) * 2
                // For a screen height of 800, the threshold is 1600, so a scrollY of 1601
                // qualifies and 1600 does not.
                if (scrollY > defaultHeight) {
                    if (fragment.viewModel.showOfflineView && !fragment.viewModel.offlineViewTracked) {
                        // The flag is set before tracking, so later scroll events past the
                        // threshold skip the event.
                        fragment.viewModel.offlineViewTracked = true
                        AnalyticsTracker.trackEvent(
                            EventTrackingActionType.BUTTON_CLICKED,
                            null,
                            fragment.screen?.screenName ?: "",
                            "OfflineView",
                            null,
                            null,
                            HashMap<String, Any>(),
                            true
                        )
                    }
                }
            }
        }
    }
}
