/*
 * Gives the user details sheet typed access to its views. inflate creates the layout, requires its
 * root to be a ScrollView, attaches it only on request and looks up each child by id. The root is
 * passed twice, so rootView and scrollView are the same instance, and getRoot returns that scroll
 * view. Children are matched to parameters by position, so the id list in inflate follows the
 * constructor's order.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import app.viewbinding.BoundView
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixnoto.components.views.emptystate.EmptyStateView
import com.ixnoto.viewer.R

/**
 * The views of fragment_user_details_sheet (profile.detail.UserDetailsFragment): the title row with
 * close, block and report, the subtitle with its divider, the loading skeleton, the empty state and
 * the actions.
 */
class FragmentUserDetailsBinding(
    private val rootView: ScrollView,
    @JvmField val scrollView: ScrollView,
    @JvmField val dTitle: View,
    @JvmField val ivClose: ImageView,
    @JvmField val tvBlock: ImageView,
    @JvmField val ivReport: ImageView,
    @JvmField val llSubtitle: View,
    @JvmField val tvSubtitle: TextView,
    @JvmField val dSubtitle: View,
    @JvmField val llPending: ShimmerFrameLayout,
    @JvmField val vEmptyState: EmptyStateView,
    @JvmField val tvViewFeature: TextView,
    @JvmField val tvChat: TextView,
    @JvmField val llReport: View,
) : BoundView {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentUserDetailsBinding {
            // The cast throws ClassCastException if the layout's root is not a ScrollView.
            // Inflating detached keeps this result the layout's own root rather than the parent.
            val root = inflater.inflate(R.layout.fragment_user_details_sheet, parent, false) as ScrollView
            if (attachToParent) parent?.addView(root)
            // Each lookup feeds a non-null parameter, so a missing id stops construction with a
            // NullPointerException.
            return FragmentUserDetailsBinding(
                root,
                root,
                root.findViewById(R.id.user_details_title),
                root.findViewById(R.id.user_details_close),
                root.findViewById(R.id.user_details_block),
                root.findViewById(R.id.user_details_report_icon),
                root.findViewById(R.id.user_details_subtitle_row),
                root.findViewById(R.id.user_details_subtitle),
                root.findViewById(R.id.user_details_subtitle_divider),
                root.findViewById(R.id.user_details_pending),
                root.findViewById(R.id.user_details_empty_state),
                root.findViewById(R.id.user_details_view_feature),
                root.findViewById(R.id.user_details_chat),
                root.findViewById(R.id.user_details_report),
            )
        }
    }
}
