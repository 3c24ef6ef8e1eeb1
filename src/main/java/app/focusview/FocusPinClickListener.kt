/*
 * Routes each pin of the full-screen pin menu by its position in pinViews. The actions that the
 * visible controls also offer reuse FocusViewClickListener, while add-to-gallery opens its screen
 * directly for the photo's id.
 */
package app.focusview

import android.view.View
import com.ixnoto.core.models.Photo
import com.ixnoto.viewer.photodetail.FocusViewActivity
import galleries.ActivityIntentFactory
import pinmenu.PinClickListener

/**
 * The photo full screen's pin menu (a long press while the controls are hidden, filled by
 * FocusViewObserver kind 3): after the center view come the like, add-to-gallery, comment and share
 * pins. While the menu shows, the pager does not swipe under the finger.
 */
class FocusPinClickListener(private val activity: FocusViewActivity, private val photo: Photo) : PinClickListener {
    override fun onClick(view: View) {
        // Index 0 is the center view and has no branch. A click on it, or on a view not in
        // pinViews (index -1), does nothing.
        when (activity.binding.pinterestView.pinViews.indexOf(view)) {
            // The same actions as the controls' like, comment and share buttons.
            1 -> FocusViewClickListener(activity, 4).onClick(view)
            // The add-to-gallery intent is keyed only by the photo's id.
            2 -> ActivityIntentFactory.startActivity(activity, ActivityIntentFactory.createIntent(photo.id))
            3 -> FocusViewClickListener(activity, 7).onClick(view)
            4 -> FocusViewClickListener(activity, 6).onClick(view)
        }
    }

    override fun onMenuShown(shown: Boolean) {
        activity.binding.pager.scrollable = !shown
    }
}
