/*
 * Runs on each global layout pass of the licensing status screen and reveals the show-more toggle
 * once the explanation text is cut short with an ellipsis. This listener only makes the toggle
 * visible and never hides it.
 */
package app.licensing

import android.view.View
import android.view.ViewTreeObserver
import app.binding.FragmentLicensingStatusBinding
import com.ixnoto.viewer.licensing.tracking.LicensingStatusFragment

class LicensingLayoutListener(val fragment: LicensingStatusFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val licensingText = (fragment.binding as FragmentLicensingStatusBinding).explanationText
        // The text has no layout until it is first measured, so such a pass is skipped.
        val licensingLayout = licensingText.layout ?: return
        val lines = licensingLayout.lineCount

        // Only the last line is checked for an ellipsis. The lines > 0 guard prevents calling
        // getEllipsisCount(-1) when the layout has no lines.
        if (lines > 0 && licensingLayout.getEllipsisCount(lines - 1) > 0) {
            (fragment.binding as FragmentLicensingStatusBinding).showMoreToggle.visibility = View.VISIBLE
        }
    }
}
