/*
 * Finds the views of the deactivate or delete details step: heading, email, membership text,
 * warnings, the deletion reason group with its choices, the free-text reason and the confirm
 * button. Views come from inflate or from bind on an existing view. Each reason field holds the
 * view whose id ends in the same number. reasonRadioGroup and deleteAccountRadioGroup are the
 * reason group under other names.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.viewbinding.BoundView
import com.ixnoto.viewer.R

/**
 * The views of deactivate_delete_details: what deactivating or deleting means, the reasons of a
 * deletion and the confirm button.
 */
class DeactivateDeleteDetailsBinding(
    private val rootView: View,
    @JvmField val headingText: TextView,
    @JvmField val email: TextView,
    @JvmField val membershipText: TextView,
    @JvmField val deactivateWarningContainer: View,
    @JvmField val descriptionButton: TextView,
    @JvmField val bulletWarningDeletionOnly1: View,
    @JvmField val bulletWarningDeletionOnly2: View,
    @JvmField val bulletWarningDeletionOnly3: View,
    @JvmField val bulletWarningDeletionOnly4: View,
    @JvmField val deletionFeedbackContainer: View,
    @JvmField val deletionReasonRadioGroup: RadioGroup,
    @JvmField val deleteReason1: RadioButton,
    @JvmField val deleteReason2: RadioButton,
    @JvmField val deleteReason3: RadioButton,
    @JvmField val deleteReason5: RadioButton,
    @JvmField val deleteReason6: RadioButton,
    @JvmField val deleteReason7: RadioButton,
    @JvmField val deleteOtherReasonText: EditText,
    @JvmField val confirmButton: Button,
) : BoundView {

    /** The reasons under the confirm and delete steps' names for them. */
    @JvmField
    val reasonRadioGroup: RadioGroup = deletionReasonRadioGroup

    /**
     * Same object as deletionReasonRadioGroup, so checking a choice through any of the three names
     * checks it in all of them.
     */
    @JvmField
    val deleteAccountRadioGroup: RadioGroup = deletionReasonRadioGroup

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DeactivateDeleteDetailsBinding {
            // The parent supplies layout params only; attaching is done by addView when
            // attachToParent is set and a parent exists.
            val root = inflater.inflate(R.layout.deactivate_delete_details, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = DeactivateDeleteDetailsBinding(
            root,
            root.findViewById(R.id.deactivate_heading),
            root.findViewById(R.id.deactivate_email),
            root.findViewById(R.id.deactivate_membership_text),
            root.findViewById(R.id.deactivate_warning),
            root.findViewById(R.id.deactivate_description),
            root.findViewById(R.id.deletion_bullet_1),
            root.findViewById(R.id.deletion_bullet_2),
            root.findViewById(R.id.deletion_bullet_3),
            root.findViewById(R.id.deletion_bullet_4),
            root.findViewById(R.id.deletion_feedback),
            root.findViewById(R.id.deletion_reasons),
            root.findViewById(R.id.deletion_reason_1),
            root.findViewById(R.id.deletion_reason_2),
            root.findViewById(R.id.deletion_reason_3),
            root.findViewById(R.id.deletion_reason_5),
            root.findViewById(R.id.deletion_reason_6),
            root.findViewById(R.id.deletion_reason_7),
            root.findViewById(R.id.deletion_other_reason),
            root.findViewById(R.id.deactivate_confirm_button),
        )
    }
}
