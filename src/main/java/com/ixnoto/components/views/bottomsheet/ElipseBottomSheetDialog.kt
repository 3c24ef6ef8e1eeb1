/*
 * Shows a bottom sheet whose rows are the item views in sheetMenu, with two options passed as
 * arguments: whether system bars show, and how wide the sheet may be. makeArgs builds the Bundle
 * that newInstance attaches, and onCreate reads it back. onCreateView adds the items and wires
 * their clicks. onStart expands the sheet and applies both options in landscape only. onDismiss
 * then drops the menu.
 */
package com.ixnoto.components.views.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.media.session.u_2
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsControllerCompat
import base.BaseBottomSheetDialogFragment
import com.ixnoto.viewer.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.LayoutBinding
import sheet.SheetDialog
import util.ScreenUtils

class ElipseBottomSheetDialog : BaseBottomSheetDialogFragment() {

    lateinit var binding: LayoutBinding

    var barVisible =true
    /**
     * Fraction of screen width the sheet may take in landscape: 1 leaves the width unlimited, and
     * any other value caps it and moves the sheet to the top end.
     */
    var widthScale = 1f

    /**
     * Must be assigned before onCreateView, which only then adds its d items; it is not saved in
     * arguments, so a recreated fragment starts with it null.
     */
    var sheetMenu :u_2? =null

    companion object {

        const val barVisibleKey = "ElipseBottomSheetDialog.BAR_VISIBLE"

        const val widthScaleKey = "ElipseBottomSheetDialog.WIDTH_SCALE"

        @JvmStatic
        fun makeArgs(barVisible: Boolean,widthScale: Float): Bundle {
            val bundle = Bundle()
            bundle.putBoolean(barVisibleKey, barVisible)
            bundle.putFloat(widthScaleKey, widthScale)
            return bundle
        }

        @JvmStatic
        fun newInstance(args: Bundle?): ElipseBottomSheetDialog {
            val dialog = ElipseBottomSheetDialog()
            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The defaults apply only when arguments is null; a Bundle lacking the key yields false
        // and 0f instead.
        barVisible = arguments?.getBoolean(barVisibleKey) ?: true
        widthScale = arguments?.getFloat(widthScaleKey) ?: 1f
    }

    override fun getTheme(): Int {
        return R.style.ElipseBottomSheetDialog
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return SheetDialog(this, requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.dialog_elipse_bottom_sheet, container, false)
            ?: throw NullPointerException("rootView")
        val layout = rootView as LinearLayout
        binding = LayoutBinding(layout, layout, 2)

        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Each item's click calls its menuOnClick with the menu and this fragment, and items are
        // added full width to binding.container in list order.
        sheetMenu?.let{ menu ->
            for (item in menu.d){
                item.setOnClickListener{
                    item.menuOnClick(menu, this)
                }
                binding.container.addView(item, lp)
            }
        }


        return binding.root
    }

    override fun onStart() {
        lateinit var window :Window

        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        dialog?.window?.let { w ->
            window = w
            WindowInsetsControllerCompat(window, window.decorView).apply {
                // 7 covers the status, navigation and caption bars
                if (isLandscape)
                    if (barVisible) show(7) else hide(7)
            }
        }

        super.onStart()

        // Runs after super.onStart, when the shown dialog has placed binding.root inside its
        // CoordinatorLayout; from throws if that parent has no BottomSheetBehavior.
        BottomSheetBehavior.from((binding.root.parent as View)).apply {
            setState(BottomSheetBehavior.STATE_EXPANDED)
            if (isLandscape) if (widthScale == 1f) {
                maxWidth = -1
            } else {
                // For example, a 2400 px screen with widthScale 0.5 gives a maxWidth of 1200.
                maxWidth = (ScreenUtils.getScreenWidth(requireContext())* widthScale).toInt()
                (binding.root.parent as View).apply {
                    val params = layoutParams as CoordinatorLayout.LayoutParams
                    params.gravity = Gravity.END or Gravity.TOP
                    layoutParams = params
                }
            }

        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clearing e and d before dropping the menu releases the item views, whose listeners
        // capture this fragment.
        sheetMenu?.e = null
        sheetMenu?.d?.clear()
        sheetMenu = null
        super.onDismiss(dialog)
    }
}
