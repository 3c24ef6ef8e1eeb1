/*
 * Inflates the exclusivity step's layout and gathers its views, nesting the bottom section's
 * submit button and progress view in ProgressSection. Alias properties return the same view
 * objects under other names, so both naming schemes point at one set of views and nothing needs
 * syncing.
 */
package com.ixnoto.viewer.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import app.viewbinding.BoundView
import com.ixnoto.components.views.progress.DiscoverabilityAllPhotoView
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.views.PhotoItemCarouselView

/**
 * The views of the licensing flow's exclusivity step (layout fragment_exclusivity,
 * ExclusivityFragment): toolbar, carousel, the two exclusivity options and the bottom progress
 * section (its root, its submit button as second and its progress view as third).
 */
class FragmentExclusivityBinding(
    @JvmField val rootView: View,
    @JvmField val toolbar: Toolbar,
    @JvmField val progressSection: ProgressSection,
    @JvmField val carousel: PhotoItemCarouselView,
    @JvmField val radioOption1: RadioButton,
    @JvmField val radioOption2: RadioButton,
    @JvmField val linearProgress: ProgressBar,
) : BoundView {

    /** The bottom bar: its root, the submit button and the upload progress view. */
    class ProgressSection(
        @JvmField val root: View,
        @JvmField val second: AppCompatButton,
        @JvmField val third: DiscoverabilityAllPhotoView,
    ) {
        // The progress view and submit button under the older update handler's names (ExclusivityUpdateHandler).
        val allPhotoView: DiscoverabilityAllPhotoView get() = third
        /**
         * Both aliases are getters, not stored fields, so each read returns the current second and
         * third.
         */
        val submitehipButton: AppCompatButton get() = second
    }

    // The views under the older update handler's names (ExclusivityUpdateHandler): the carousel, the bottom bar,
    // and the screen that its snackbars show on.
    val fragmentExclusivityCarousel: PhotoItemCarouselView get() = carousel
    val fragmentExclusivityDiscoverabilityAllPhoto: ProgressSection get() = progressSection
    /**
     * The snackbar host is the inflated root itself, not a separate view.
     */
    val licensingSnackbarLayout: View get() = rootView

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentExclusivityBinding {
            // Inflating unattached and then adding by hand keeps root as the layout's own view;
            // inflating with attach set to true would return the parent instead.
            val root = inflater.inflate(R.layout.fragment_exclusivity, parent, false)
            // With attachToParent true and a null parent, nothing is attached and no error is
            // raised.
            if (attachToParent) parent?.addView(root)
            // The submit button and progress view are searched inside the section, so the same ids
            // used elsewhere in the layout can't be picked up.
            val section = root.findViewById<View>(R.id.exclusivity_progress_section)
            return FragmentExclusivityBinding(
                root,
                root.findViewById(R.id.exclusivity_toolbar),
                ProgressSection(section, section.findViewById(R.id.exclusivity_submit), section.findViewById(R.id.exclusivity_progress)),
                root.findViewById(R.id.exclusivity_carousel),
                root.findViewById(R.id.exclusivity_option_exclusive),
                root.findViewById(R.id.exclusivity_option_non_exclusive),
                root.findViewById(R.id.exclusivity_linear_progress),
            )
        }
    }
}
