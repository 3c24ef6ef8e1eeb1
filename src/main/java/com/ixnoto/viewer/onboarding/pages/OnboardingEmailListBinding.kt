/*
 * Holds the views of one email list page, already found by whoever inflated it, and returns the
 * root through ViewBinding. The underscore fields are second names for the same two button
 * objects, so either name reaches the same view.
 */
package com.ixnoto.viewer.onboarding.pages

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.ixnoto.components.views.inputs.ProgressButton

/**
 * The views of the email list page (layout activity_all_list): the opt-in button (progressButton)
 * and the other button; [kind] names the layout.
 */
class OnboardingEmailListBinding(
    private val rootView: LinearLayout,
    @JvmField val button: MaterialButton,
    @JvmField val progressButton: ProgressButton,
    @JvmField val kind: Int,
) : ViewBinding {

    /** The two buttons under the request handlers' names for them. */
    @JvmField
    val _progressButton: ProgressButton = progressButton

    @JvmField
    val _submitButton: MaterialButton = button

    /**
     * Returns the LinearLayout passed to the constructor, not a new lookup.
     */
    override fun getRoot(): View = rootView
}
