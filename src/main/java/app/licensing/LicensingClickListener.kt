/*
 * Handles clicks on the licensing status screen. Kind 0 toggles the explanation text between
 * collapsed and expanded, swaps the toggle's label and moves the toggle within its RelativeLayout.
 * Any other kind dismisses the stored snackbar and asks the view model to sync releases again. It
 * passes along a kind 0 LicensingActionCallback, which shows and stores a new upload-error
 * snackbar when invoked.
 */
package app.licensing

import android.view.View
import android.widget.RelativeLayout
import app.binding.FragmentLicensingStatusBinding
import com.ixnoto.viewer.R
import com.ixnoto.viewer.licensing.tracking.LicensingStatusFragment

class LicensingClickListener(val fragment: LicensingStatusFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.kind) {
            0 -> {
                // The current collapsed state decides the direction, so repeated clicks alternate
                // between expanding and collapsing.
                if ((fragment.binding as FragmentLicensingStatusBinding).explanationText.isCollapsed) {
                    (fragment.binding as FragmentLicensingStatusBinding).explanationText.expand()
                    (fragment.binding as FragmentLicensingStatusBinding).showMoreToggle.text = fragment.getString(R.string.licensing_status_show_less)
                    // When expanded, the toggle aligns its bottom with the text's bottom instead
                    // of sitting below it. The BELOW rule is removed first so the two vertical
                    // rules don't both apply.
                    val layoutParams = ((fragment.binding as FragmentLicensingStatusBinding).showMoreToggle.layoutParams as RelativeLayout.LayoutParams)
                        .apply {
                            removeRule(RelativeLayout.BELOW)
                            addRule(RelativeLayout.ALIGN_BOTTOM, R.id.licensing_explanation_text)
                        }
                    (fragment.binding as FragmentLicensingStatusBinding).showMoreToggle.layoutParams = layoutParams
                } else {
                    (fragment.binding as FragmentLicensingStatusBinding).explanationText.collapse()
                    (fragment.binding as FragmentLicensingStatusBinding).showMoreToggle.text = fragment.getString(R.string.licensing_status_show_more)
                    // When collapsed, the move is reversed: ALIGN_BOTTOM is dropped and the toggle
                    // goes back below the text.
                    val layoutParams = ((fragment.binding as FragmentLicensingStatusBinding).showMoreToggle.layoutParams as RelativeLayout.LayoutParams)
                        .apply {
                            removeRule(RelativeLayout.ALIGN_BOTTOM)
                            addRule(RelativeLayout.BELOW, R.id.licensing_explanation_text)
                        }
                    (fragment.binding as FragmentLicensingStatusBinding).showMoreToggle.layoutParams = layoutParams
                }
            }
            else -> {
                (fragment.permissionBottomSheet)?.dismiss()
                // The safe-call above skips the dismiss when no snackbar was shown. A new kind 0
                // callback is created on every click.
                fragment.licensingTrackingViewModel.syncReleases(true, LicensingActionCallback(fragment, 0))
            }
        }
    }
}
