/*
 * Gives typed access to the manage membership screen. It holds the start and expiry labels with
 * their date texts, the manage button, the empty state view and the error view. inflate builds the
 * tree unattached, attaches it to the parent only on request, then looks up every view by id.
 * Callers fill the dates and switch between content, empty state and error through these fields.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.viewbinding.BoundView
import com.ixnoto.components.views.emptystate.EmptyStateView
import com.ixnoto.viewer.R

/** Binding of layout fragment_manage_membership: the membership's dates, the Play Store button, the banner and the load error view. */
class ManageMembershipBinding(
    private val rootView: View,
    @JvmField val startLabel: View,
    @JvmField val startDate: TextView,
    @JvmField val expiryLabel: View,
    @JvmField val expiryDate: TextView,
    @JvmField val manageButton: View,
    @JvmField val emptyState: EmptyStateView,
    @JvmField val errorView: View,
) : BoundView {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ManageMembershipBinding {
            // The parent supplies layout params without attaching. Adding the root by hand
            // afterwards keeps the returned root equal to the layout itself.
            val root = inflater.inflate(R.layout.fragment_manage_membership, parent, false)
            if (attachToParent) parent?.addView(root)
            // Arguments follow the constructor order. Every id must exist in this layout, because
            // a lookup that finds nothing fails when it reaches the non-null parameters.
            return ManageMembershipBinding(
                root,
                root.findViewById(R.id.start_label),
                root.findViewById(R.id.start_date),
                root.findViewById(R.id.expiry_label),
                root.findViewById(R.id.expiry_date),
                root.findViewById(R.id.manage_button),
                root.findViewById(R.id.empty_state),
                root.findViewById(R.id.error_view),
            )
        }
    }
}
