/*
 * Reacts to radio selection changes for two screens, chosen by type. Type 0 moves a single
 * end-side drawable between the two option buttons of the NSFW preferences binding, and any other
 * type disables the details on the deactivate/delete screen.
 */
package com.ixnoto.viewer.settings

import compat.ContextColorHelper
import android.widget.RadioGroup
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.viewer.deactivate.DeactivateDeleteDetailsFragment
import app.binding.NsfwPreferencesBinding

class NsfwOptionChangeListener(
    val fragment: BaseViewBindingFragment<*>,
    val type: Int
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (type) {
            0 -> {
                // The cast throws if type 0 is paired with another fragment, and binding must be
                // non-null or the !! calls below throw.
                val fragment = fragment as NsfwPreferencesFragment

                when (checkedId) {
                    // Each branch puts the same drawable in the right slot of the chosen button
                    // and clears all four slots of the other, so exactly one button shows it; a
                    // checked id matching neither branch leaves both buttons unchanged.
                    2131363100 -> {
                        (fragment.binding!! as NsfwPreferencesBinding).firstOptionButton.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            ContextColorHelper.getDrawable(fragment.requireContext(), 2131231194),
                            null
                        )
                        (fragment.binding!! as NsfwPreferencesBinding).secondOptionButton.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            null,
                            null
                        )
                    }
                    2131363106 -> {
                        (fragment.binding!! as NsfwPreferencesBinding).firstOptionButton.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            null,
                            null)
                        (fragment.binding!! as NsfwPreferencesBinding).secondOptionButton.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            ContextColorHelper.getDrawable(fragment.requireContext(), 2131231194),
                            null)
                    }
                }
            }
            else -> {
                val fragment = fragment as DeactivateDeleteDetailsFragment
                // Runs on every checked change, whichever id was picked.
                fragment.setDetailsEnabled(false)
            }
        }
    }
}
