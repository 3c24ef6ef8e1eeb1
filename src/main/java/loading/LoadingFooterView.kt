/*
 * Builds the footer row in code: it spans the list's width, its height fits the spinner, and the
 * spinner sits at the center.
 */
package loading

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView

/** A list's last row while its next page loads: a spinner. */
class LoadingFooterView(context: Context) : FrameLayout(context) {
    init {
        // RecyclerView layout params are set here so the row fills the list's width when it is
        // attached as an item.
        layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
