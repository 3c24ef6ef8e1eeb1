/*
 * A Runnable that acts only when kind is 2. It then expands the BottomSheetBehavior on the parent
 * of view; any other kind does nothing.
 */
package window

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Posted on the content root of a bottom sheet once it is laid out. Kind 2 opens the sheet fully:
 * the sheet that holds [view] goes to the expanded state, so tall content is not cut at the peek
 * height.
 */
class FragmentRunnable(private val view: View, private val kind: Int) : Runnable {

    override fun run() {
        if (kind == 2) {
            // The dialog puts the content into its sheet frame, the view that carries the behavior.
            val sheet = view.parent as? View ?: return
            BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
