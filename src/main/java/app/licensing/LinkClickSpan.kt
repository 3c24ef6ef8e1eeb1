/*
 * One ClickableSpan class serves links on several screens. Kind picks both the click action and
 * the link styling, and fragment holds the object that kind expects. Kinds 0, 3, 4 and 5 open a
 * web page, and 1 and any kind above 6 open the membership upgrade. Kind 2 forwards the click to a
 * supplied function, and 6 shows the keywords tips dialog.
 */
package app.licensing

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import compat.ContextColorHelper
import app.util.ParcelHelper
import com.ixnoto.viewer.R
import androidx.fragment.app.Fragment as CreateModelReleaseFragment
import com.ixnoto.viewer.renvirio.MostLikedFragment
import com.ixnoto.viewer.main.MainActivity
import com.ixnoto.viewer.membership.UpgradeMembershipActivity
import com.ixnoto.viewer.membership.UpgradeMembershipActivityV2
import com.ixnoto.viewer.upload.keywords.AddKeywordsFragment
import com.ixnoto.viewer.upload.keywords.KeywordsTipsDialogFragment
import com.ixnoto.viewer.upload.selectphotos.SelectPhotosFragment
import app.util.ScreenHelpers

// kind selects which screen's link this span handles
class LinkClickSpan(
    private val kind: Int,
    private val fragment: Any?
) : ClickableSpan() {

    /**
     * Each branch's cast must match what the caller passed for that kind, or the click throws a
     * ClassCastException.
     */
    override fun onClick(v: View) {
        when (kind) {
            // A fragment without a context ignores the click.
            0 -> (fragment as CreateModelReleaseFragment).context?.let {
                ParcelHelper.openUrl(it, "https://photos.example/licensing/releases")
            }
            1 -> (fragment as MostLikedFragment).openUpgradeMembership()
            2 -> (fragment as Function1<View, Unit>).invoke(v)
            3 -> ParcelHelper.openUrl(fragment as MainActivity, "https://about.photos.example/privacy/")
            4 -> ParcelHelper.openUrl(
                fragment as UpgradeMembershipActivity, "https://photos.example/"
            )
            5 -> ParcelHelper.openUrl(
                fragment as UpgradeMembershipActivityV2, "https://photos.example/"
            )
            6 -> KeywordsTipsDialogFragment().show(
                (fragment as AddKeywordsFragment).childFragmentManager,
                "KeywordsTipsDialogFragment"
            )
            else -> ScreenHelpers.openUpgradeMembership((fragment as SelectPhotosFragment).requireContext())
        }
    }

    /**
     * Kinds 2 and 3 fall through to the default branch and keep the standard link color and
     * underline.
     */
    override fun updateDrawState(ds: TextPaint) {
        when (kind) {
            0 -> (fragment as CreateModelReleaseFragment).context?.let {
                ds.color = ContextColorHelper.getColor(it, R.color.blue1)
            }
            // Keeps the default link color but removes the underline.
            1, 4, 5 -> {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
            6 -> {
                // leaves the paint unchanged
            }
            // Kind 7 draws bold teal text, and requireContext throws if the fragment is not
            // attached.
            7 -> {
                ds.color = ContextColorHelper.getColor(
                    (fragment as SelectPhotosFragment).requireContext(), R.color.teal1
                )
                ds.isFakeBoldText = true
            }
            else -> super.updateDrawState(ds)
        }
    }
}
