/*
 * Runs one of four deferred view actions as a Runnable, chosen by kind, with target, extra and arg
 * meaning different things in each case. The secondary constructors fix kind and arg for the
 * autocomplete filtering and bottom-sheet cases, while kinds 0 and 2 are built only through the
 * primary constructor. Casts in run() throw ClassCastException when target or extra do not match
 * the kind.
 */
package app.ui.touch

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.widget.ScrollView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import userdetails.UserDetailsBottomSheetCallback
import com.ixnoto.components.views.textviews.DelayedAutoCompleteTextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.Serializable

class ViewTask: Runnable {
    /**
     * target and extra are checked only when run() casts them, so a wrong pair fails at run time,
     * not at construction.
     */
    val target: Any?
    val extra: Any?
    val arg: Int
    // Selects which task run() performs
    val kind: Int

    constructor(arg: Int, kind: Int, target: Any?, extra: Any?) {
        this.target = target
        this.arg = arg
        this.extra = extra
        this.kind = kind
    }

    // arg is the height given to the bottom sheet's parent view
    constructor(view: View, scrollView: ScrollView) : this(
        -2,
        3,
        view,
        scrollView
    )

    /**
     * Stores the threshold in arg and the text in extra so case 1 of run() can pass them on
     * unchanged.
     */
    constructor(textView: DelayedAutoCompleteTextView, text: CharSequence?, threshold: Int) : this(
        threshold,
        1,
        textView,
        text
    )

    override fun run() {
        when (this.kind) {
            0 -> {
                val inner = target as ResultHolder
                val resultReceiver = inner.callback as ResultCallback

                // A null extra is allowed and is handed to deliver as is.
                val data = extra as Serializable?

                resultReceiver.deliver(arg, data)
            }
            1 -> {
                val textView = target as DelayedAutoCompleteTextView
                val text = extra as CharSequence?

                DelayedAutoCompleteTextView.run_super_performFiltering(textView, text, arg)
            }
            2 -> {
                val view = target as View
                val delegateView = extra as View?

                val r = Rect()
                view.getHitRect(r) // getHitRect fills r in place

                // Grows the hit rect by arg pixels on every side; with arg 10, (0,0,40,40) becomes
                // (-10,-10,50,50), in the parent's coordinates from getHitRect.
                r.left -= arg
                r.top -= arg
                r.right += arg
                r.bottom += arg

                // A null extra makes !! throw here.
                delegateView!!.setTouchDelegate(TouchDelegate(r, view))
            }
            else -> {
                // Handles every kind other than 0 to 2, including the 3 set by the ScrollView
                // constructor.
                val view = target as View
                val scrollView = extra as ScrollView

                // The parent must be a View with CoordinatorLayout params holding a
                // BottomSheetBehavior, or a cast below throws.
                val parent = view.parent as View
                var parent_layoutParams =
                    parent.layoutParams
                var parent_layoutParams_P = parent_layoutParams as CoordinatorLayout.LayoutParams
                parent_layoutParams_P.height = arg

                val bottomSheetBehavior = parent_layoutParams_P.getBehavior().let { bh -> bh as BottomSheetBehavior<*> }
                bottomSheetBehavior.J = true

                bottomSheetBehavior.H(0)
                bottomSheetBehavior.I(3)

                bottomSheetBehavior.x(
                    UserDetailsBottomSheetCallback(
                        scrollView,
                        bottomSheetBehavior,
                        1
                    )
                )

            }
        }
    }
}
