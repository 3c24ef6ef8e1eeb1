/*
 * Clickable span for text on the manage-membership screen, where the constructor's type picks the
 * target. Type 0 opens LoggedWebViewFragment with a "Path" of "/settings" through
 * FragmentStackActivity. Any other type passes a fixed support article address to
 * ParcelHelper.openUrl. updateDrawState turns off underlining, so the link is drawn without one.
 */
package app.membership

import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.ixnoto.components.activities.FragmentStackActivity as FragmentStackLauncher
import app.util.ParcelHelper
import com.ixnoto.components.webviews.LoggedWebViewFragment
import com.ixnoto.viewer.membership.ManageMembershipFragment

class MembershipLinkSpan(private val manageMembershipFragment: ManageMembershipFragment,
                         private val type: Int
) : ClickableSpan() {

    override fun onClick(widget: View) {
        when (type) {
            0 -> {
                val activity = manageMembershipFragment.requireActivity()
                val bundle = Bundle()
                bundle.putString("Path", "/settings")
                FragmentStackLauncher.startFragment(
                    activity, LoggedWebViewFragment::class.java, bundle
                )
                // This must directly follow the start call, because overridePendingTransition only
                // affects the transition that was just requested.
                activity.overridePendingTransition(2130772036, 2130772037)
            }

            else -> {
                ParcelHelper.openUrl(
                    manageMembershipFragment.requireContext(),
                    "https://support.photoapp.example/hc/en-us/articles/360056759593")
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
