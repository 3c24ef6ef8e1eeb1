/*
 * Handles bottom sheet callbacks for several screens, chosen by kind. For kind 2 on the story
 * detail activity, sliding fades the detail view, and expanding or collapsing swaps the
 * description text state and the mask. For kind 0, hiding the sheet finishes the add-to-gallery
 * activity. For any other kind, hiding it cancels the dialog that owns the sheet.
 */
package app.gallery

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback as SheetCallback
import com.google.android.material.bottomsheet.BottomSheetDialog as DialogHost
import com.ixnoto.viewer.galleries.AddToGalleryActivity
import com.ixnoto.viewer.story.QuasaTixDetailActivity

/**
 * Bottom sheet callbacks for several screens; [kind] selects the screen that [owner] belongs to.
 */
class SheetCallbackDispatcher(val kind: Int, val owner: Any?) : SheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        when (kind) {
            0 -> { }
            // Maps slideOffset to alpha. An offset of 1 gives 1.0, an offset of 0 gives 0.5 and an
            // offset of -1 gives 0.0.
            2 -> { val alpha = slideOffset * 0.5f + 0.5f; (owner as QuasaTixDetailActivity).binding.detailView.setAlpha(alpha) }
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (kind) {
            0 -> { if (newState == 5) (owner as AddToGalleryActivity).finish() }
            // STATE_EXPANDED (3) collapses the description and shows the mask (VISIBLE is 0).
            // STATE_COLLAPSED (4) expands the description and hides the mask (GONE is 8). Other
            // states change nothing.
            2 -> { val activity = owner as QuasaTixDetailActivity; when (newState) { 3 -> { activity.binding.headerBinding.descriptionText.collapse(); activity.binding.storyMaskView.setVisibility(0) }; 4 -> { activity.binding.headerBinding.descriptionText.expand(); activity.binding.storyMaskView.setVisibility(8) } } }
            else -> { if (newState == 5) (owner as DialogHost).cancel() }
        }
    }
}
