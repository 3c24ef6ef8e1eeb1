/*
 * Once the dialog is shown, looks up the material sheet's internal design_bottom_sheet view and
 * forces its BottomSheetBehavior to the expanded state with the collapsed state skipped. Variant 0
 * does only that, while any other variant also sets a peek height first.
 */
package app.feed.images

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.util.dipToPx
import com.google.android.material.bottomsheet.BottomSheetDialog as DialogHost
import com.google.android.material.R
import android.view.View

class SheetShowListener(
    @JvmField val dialog: DialogHost,
    @JvmField val variant: Int,
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        when (variant) {
            0 -> {
                // Share selector sheet: open fully expanded
                val bottomSheetInternal: View? = dialog.findViewById(R.id.design_bottom_sheet)
                // If the dialog has no such view, the sheet keeps its default behavior.
                if (bottomSheetInternal != null) {
                    val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(bottomSheetInternal)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.skipCollapsed = true
                }
            }
            else -> {
                // Photos filter sheet: fixed peek height, then expanded
                val bottomSheetInternal: View? = dialog.findViewById(R.id.design_bottom_sheet)
                if (bottomSheetInternal != null) {
                    val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(bottomSheetInternal)
                    // Any variant other than 0, not only 1, takes this branch and gets this peek
                    // height.
                    behavior.peekHeight = dipToPx(652)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.skipCollapsed = true
                }
            }
        }
    }
}
