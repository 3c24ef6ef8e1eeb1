/*
 * Presents option views from an OptionsMenuBuilder as a Material bottom sheet that always opens
 * expanded. The arguments passed to newInstance choose the dim theme, whether system bars show in
 * landscape, and a landscape width fraction. onCreate reads these before the dialog and its theme
 * are built. onCreateView adds each option to the root layout with a click dispatcher, and onStart
 * applies the window and sheet settings once the sheet exists. onDismiss empties and releases the
 * builder, so items must be assigned again before the dialog is shown anew.
 */
package com.ixnoto.components.views.bottomsheet

import menu.ClickDispatcher
import app.util.DensityUtils
import androidx.core.view.WindowInsetsControllerCompat as WindowInsetsHolder
import com.google.android.material.bottomsheet.BottomSheetDialog as FragmentRunnable
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.callbacks.PairHolder
import app.util.ViewHelpers
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.menus.OptionsMenuBuilder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as EllipseSheetController

class EllipseBottomSheetDialog: EllipseSheetController() {

    /**
     * Must be assigned before the view is created for its options to appear; with null items the
     * sheet opens empty.
     */
    var items: OptionsMenuBuilder? = null
    private lateinit var binding: PairHolder

    // Whether the system bars are shown while the sheet is open in landscape
    private var barVisible = true
    // For landscape only, the max width of the bottom sheet as a fraction
    // of the device screen width. 1 means no restriction.
    private var widthScale = 1f
    // Whether the background should be dimmed when the sheet is displayed.
    private var backgroundDimEnabled = true

    companion object {

        private const val BAR_VISIBLE_KEY =
            "EllipseBottomSheetDialog.BAR_VISIBLE"
        private const val WIDTH_SCALE_KEY =
            "EllipseBottomSheetDialog.WIDTH_SCALE"
        private const val BACKGROUND_DIM_ENABLED_KEY =
            "EllipseBottomSheetDialog.ARG_BACKGROUND_DIM_ENABLED"

        @JvmStatic
        fun newInstance(args: Bundle? = null): EllipseBottomSheetDialog {
            val dialog = EllipseBottomSheetDialog()
            dialog.arguments = args
            return dialog
        }

        @JvmStatic
        fun makeArgs(barVisible: Boolean, widthScale: Float, backgroundDimEnabled: Boolean): Bundle =
            ViewHelpers.ellipseBottomSheetArgs(barVisible, widthScale, backgroundDimEnabled)

    }

    /**
     * Read through the theme property in onCreateDialog, which runs after onCreate has loaded
     * backgroundDimEnabled, so the dim choice from the arguments takes effect.
     */
    override fun getTheme() = if (backgroundDimEnabled) {
        2132017463
    } else {
        2132017681
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return FragmentRunnable(requireContext(), theme)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fallbacks of true and 1f apply when the fragment has no arguments bundle at all.
        barVisible = arguments?.getBoolean(BAR_VISIBLE_KEY) ?: true
        widthScale = arguments?.getFloat(WIDTH_SCALE_KEY) ?: 1f
        backgroundDimEnabled = arguments?.getBoolean(BACKGROUND_DIM_ENABLED_KEY) ?: true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558538, container, false)
            ?: throw NullPointerException("rootView")
        val layout = view as LinearLayout
        // The root layout is passed for both view slots, so options added through d end up in the
        // same layout that is returned through c.
        binding = PairHolder(16, layout, layout)
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Each option gets a ClickDispatcher bound to the builder, the option and this dialog, and
        // is laid out at full width and its own height.
        items?.let { session ->
            session.options.forEach { option ->
                option.setOnClickListener(ClickDispatcher(session, option, this, 0))
                (binding.d as LinearLayout).addView(option, params)
            }
        }
        return binding.c as LinearLayout
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener and the option list are cleared before super, so the builder no longer
        // holds these views or the listener once the sheet closes.
        items?.listener = null
        items?.options?.clear()
        items = null
        super.onDismiss(dialog)
    }

    override fun onStart() {
        var maybeLandscape = false
        resources.configuration.let { configuration ->
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                maybeLandscape = true
            }
        }
        val window = dialog?.window
        window?.let {
            val inset = WindowInsetsHolder(it, it.decorView)
            // Bar visibility changes only in landscape; in portrait the window keeps its current
            // bars.
            if (maybeLandscape) {
                // 7: the system bar inset types
                if (barVisible) {
                    inset.show(7)
                } else {
                    inset.hide(7)
                }
            }
        }
        // The sheet container exists only after super.onStart has shown the dialog, so the
        // behavior lookup must follow it. BottomSheetBehavior.from throws if the content's parent
        // carries no such behavior.
        super.onStart()
        val view = (binding.c as LinearLayout).parent as View
        val bottomSheetBehavior = BottomSheetBehavior.from(view)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

        if (maybeLandscape) {
            if (widthScale != 1f) {
                // Example: a 2400 px wide screen with widthScale 0.5 caps the sheet at 1200 px,
                // and top or end gravity pins the narrowed sheet to the end edge.
                bottomSheetBehavior.maxWidth = (DensityUtils.screenWidth(requireContext()) * widthScale).toInt()
                val updatedParent = (binding.c as LinearLayout).parent as View
                val updatedParams = updatedParent.layoutParams as CoordinatorLayout.LayoutParams
                updatedParams.gravity = Gravity.TOP or Gravity.END
                updatedParent.layoutParams = updatedParams
            } else {
                // With no scale, maxWidth is set to MATCH_PARENT, which is -1, and the sheet may
                // span the full width.
                bottomSheetBehavior.maxWidth = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

}
