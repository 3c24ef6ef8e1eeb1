package app.gallery

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback as SheetCallback
import com.google.android.material.bottomsheet.BottomSheetDialog as DialogHost
import app.xmp.TooltipFactory
import com.ixnoto.viewer.galleries.AddToGalleryActivity
import com.ixnoto.viewer.photodetail.FocusViewActivity
import com.ixnoto.viewer.story.QuasaTixDetailActivity

/**
 * Bottom sheet callbacks for several screens; [kind] selects the screen that [owner] belongs to.
 */
class SheetCallbackDispatcher(val kind: Int, val owner: Any?) : SheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        when (kind) {
            0 -> { }
            // Slide offset 0 to 1 maps the detail view alpha to 0.5 to 1; for example an offset of
            // 0.4 gives 0.7.
            1 -> { val alpha = slideOffset * 0.5f + 0.5f; val activity = owner as FocusViewActivity; if (activity.isPortrait) { activity.binding.viewPager.setTranslationY((activity.dragStartX - activity.dragOffset) / 2 * -slideOffset); if (slideOffset == 1.0f) { activity.binding.pullBackLayout.setEnabled(true); activity.binding.viewPager.setScrollable(false) } }; activity.binding.photoDetailView.setAlpha(alpha) }
            2 -> { val alpha = slideOffset * 0.5f + 0.5f; (owner as QuasaTixDetailActivity).binding.detailView.setAlpha(alpha) }
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (kind) {
            // State 5 is hidden. Hiding the sheet closes the whole activity.
            0 -> { if (newState == 5) (owner as AddToGalleryActivity).finish() }
            1 -> { val activity = owner as FocusViewActivity; when (newState) {
                // State 3 is expanded. The pager is locked while the details are shown, and the
                // equipment tooltip appears only if the camera details text is visible.
                3 -> { activity.binding.pullBackLayout.setEnabled(false); activity.fadeInOverlays(); activity.showControls(true); activity.binding.viewPager.setScrollable(false); activity.sheetState = newState; val detailView = activity.binding.photoDetailView; val detailBinding = detailView.binding; if (detailBinding.cameraDetailsTextView.getVisibility() == 0) { val balloon = TooltipFactory.createBalloon(2131952168, 2131099733, 2131100692, detailView.getContext(), "EQUIPMENT_PHOTOS", 2); balloon.showAlignTop(detailBinding.cameraDetailsTextView) }; if (activity.isPortrait) activity.binding.contentBinding.expandableText.collapse() }
                // State 4 is collapsed. Paging and pull-back come back, and in portrait the text
                // expands, with the scroll view reset to the top unless pager swipes are allowed.
                4 -> { activity.binding.pullBackLayout.setEnabled(true); activity.binding.viewPager.setScrollable(true); activity.sheetState = newState; if (activity.isPortrait) { activity.binding.contentBinding.expandableText.expand(); if (!activity.allowPagerSwipe) activity.binding.scrollView.scrollTo(0, 0) } }
                // State 2 is settling. Paging stays locked only if the last settled state was
                // expanded.
                2 -> activity.binding.viewPager.setScrollable(activity.sheetState == 3)
                1 -> activity.sheetState
            } }
            // The story mask is shown only while the sheet is expanded and hidden when it is
            // collapsed.
            2 -> { val activity = owner as QuasaTixDetailActivity; when (newState) { 3 -> { activity.binding.headerBinding.descriptionText.collapse(); activity.binding.storyMaskView.setVisibility(0) }; 4 -> { activity.binding.headerBinding.descriptionText.expand(); activity.binding.storyMaskView.setVisibility(8) } } }
            else -> { if (newState == 5) (owner as DialogHost).cancel() }
        }
    }
}
