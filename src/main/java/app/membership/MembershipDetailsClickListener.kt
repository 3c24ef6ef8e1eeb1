/*
 * Click listener for the membership details dialog, where the constructor's type picks the action.
 * Type 0 opens PixelsExplainFragment through Dispatcher. Any other type routes a fixed membership
 * web link through DeepLinkRouter, passing true as its second argument. Both paths call
 * requireContext, so the dialog must still be attached when clicked.
 */
package app.membership

import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import app.core.DeepLinkRouter as DeepLinkNavigator
import app.feed.FeedPresenter
import app.navigation.Dispatcher
import com.ixnoto.viewer.PixelsExplainFragment
import com.ixnoto.viewer.membership.MembershipDetailsDialog

class MembershipDetailsClickListener(private val membershipDetailsDialog: MembershipDetailsDialog,
                                     private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val fragmentType: Class<out Fragment> =
                    PixelsExplainFragment::class.java
                // Only the context and the fragment class are given; the two remaining arguments
                // are null.
                Dispatcher.startActivityWithFlags(
                    membershipDetailsDialog.requireContext(),
                    fragmentType, null, null
                )
            }

            else -> {
                // A new router, with a FeedPresenter built from 17 and the dialog, is created on
                // every click.
                val deepLinkNavigator: DeepLinkNavigator =
                    DeepLinkNavigator(
                        membershipDetailsDialog.requireContext(),
                        FeedPresenter(
                            17,
                            membershipDetailsDialog
                        )
                    )
                deepLinkNavigator.routeUri(
                    Uri.parse("https://pulse.photoapp.example/member?utm_source=photoapp&utm_medium=membership&utm_campaign=member"),
                    true
                )
            }
        }
    }
}
