/*
 * Inflates dialog_membership_details and looks up its eight views once, so the dialog reads them
 * as fields.
 */
package dialogbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixnoto.viewer.R

/** The views of dialog_membership_details: the membership's status, dates and links. */
class DialogMembershipDetailsBinding(
    private val rootView: View,
    @JvmField val statusText: TextView,
    @JvmField val daysText: TextView,
    @JvmField val startDateText: TextView,
    @JvmField val expiryDateText: TextView,
    @JvmField val renewalText: TextView,
    @JvmField val linkText: TextView,
    @JvmField val actionButton: Button,
    @JvmField val closeButton: View,
) : ViewBinding {

    /**
     * The inflated layout root, as ViewBinding requires.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogMembershipDetailsBinding {
            // Inflating unattached makes inflate return the layout's own root rather than parent,
            // and attaching by hand still honours attachToParent. With a null parent nothing is
            // attached.
            val root = inflater.inflate(R.layout.dialog_membership_details, parent, false)
            if (attachToParent) parent?.addView(root)
            // Each lookup must find its id: a missing view yields null, which Kotlin's parameter
            // null checks reject here at construction.
            return DialogMembershipDetailsBinding(
                root,
                root.findViewById(R.id.membership_details_status),
                root.findViewById(R.id.membership_details_days),
                root.findViewById(R.id.membership_details_start),
                root.findViewById(R.id.membership_details_expiry),
                root.findViewById(R.id.membership_details_renewal),
                root.findViewById(R.id.membership_details_link),
                root.findViewById(R.id.membership_details_action),
                root.findViewById(R.id.membership_details_close),
            )
        }
    }
}
