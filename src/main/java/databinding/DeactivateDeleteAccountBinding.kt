/*
 * Finds the deactivate and delete choices, the unavailable-deletion banner and the next button of
 * the account screen. The views come either from inflate or, through bind, from a view inflated
 * elsewhere. Three fields after the constructor point at the delete option under other names.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import app.viewbinding.BoundView
import com.ixnoto.viewer.R

/** The views of deactivate_delete_account: the deactivate and delete options, their button and the banner. */
class DeactivateDeleteAccountBinding(
    private val rootView: View,
    @JvmField val container: View,
    @JvmField val deactivateOption: RadioButton,
    @JvmField val deleteOption: RadioButton,
    @JvmField val deletionUnavailableBanner: View,
    @JvmField val confirmButton: Button,
) : BoundView {

    /** The options under their radio names, and the delete option as the button and text the banner turns off. */
    @JvmField
    val deactivateRadio: RadioButton = deactivateOption

    /**
     * Same object as deleteOption.
     */
    @JvmField
    val deleteRadio: RadioButton = deleteOption

    /**
     * Same object as deleteOption, still a RadioButton despite its name.
     */
    @JvmField
    val deleteAccountButton: RadioButton = deleteOption

    /**
     * Same object as deleteOption.
     */
    @JvmField
    val deleteAccountTextView: RadioButton = deleteOption

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DeactivateDeleteAccountBinding {
            // The parent supplies layout params only; attaching is done by addView when
            // attachToParent is set and a parent exists.
            val root = inflater.inflate(R.layout.deactivate_delete_account, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = DeactivateDeleteAccountBinding(
            root,
            root.findViewById(R.id.deactivate_container),
            root.findViewById(R.id.deactivate_option),
            root.findViewById(R.id.delete_option),
            root.findViewById(R.id.deletion_unavailable_banner),
            root.findViewById(R.id.deactivate_next_button),
        )
    }
}
