/*
 * Binds the upgrade sheet from an existing root. bind finds the title, body and action button by
 * id and passes them in constructor order, and getRoot returns that root. The caller supplies the
 * inflated view.
 */
package app.binding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixnoto.viewer.R

/** The views of upgrade_membership: the upgrade sheet's title, text and action button. */
class UpgradeMembershipBinding(
    private val rootView: View,
    @JvmField val experienceTitleView: TextView,
    @JvmField val bodyText: TextView,
    @JvmField val actionButton: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(root: View) = UpgradeMembershipBinding(
            root,
            root.findViewById(R.id.upgrade_experience_title),
            root.findViewById(R.id.upgrade_body_text),
            root.findViewById(R.id.upgrade_action_button),
        )
    }
}
