/*
 * Holds the mature-content preference screen's views. inflate creates the layout and attaches it
 * only when asked, and bind resolves the radio group, its two options and the done button by id.
 * showNsfwSwitch is the same RadioButton as firstOptionButton, so reading its checked state gives
 * that option's state.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import app.viewbinding.BoundView
import com.ixnoto.viewer.R

/** The views of fragment_nsfw_preferences: the show/hide options of mature content and the done button. */
class NsfwPreferencesBinding(
    private val rootView: View,
    @JvmField val nsfwOptions: RadioGroup,
    @JvmField val firstOptionButton: RadioButton,
    @JvmField val secondOptionButton: RadioButton,
    @JvmField val backButton: View,
) : BoundView {

    /** The "show" option under the save action's name for it. */
    @JvmField
    val showNsfwSwitch: RadioButton = firstOptionButton

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): NsfwPreferencesBinding {
            val root = inflater.inflate(R.layout.fragment_nsfw_preferences, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The constructor takes the options by position: showOption becomes firstOptionButton and
         * hideOption becomes secondOptionButton.
         */
        @JvmStatic
        fun bind(root: View) = NsfwPreferencesBinding(
            root,
            root.findViewById(R.id.nsfw_options),
            root.findViewById(R.id.showOption),
            root.findViewById(R.id.hideOption),
            root.findViewById(R.id.nsfw_done_button),
        )
    }
}
