/*
 * Builds a focusable PopupWindow that holds a vertical list of text rows, one per option; the row
 * equal to selected is highlighted, and a tap reports its option and then closes the window.
 */
package popups

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixnoto.viewer.R

/**
 * A drop-down of [options] ([selected] marked), [width] px wide: a picked option goes to
 * [optionListener] and closes it.
 */
class FilterPopup(context: Context, width: Int, options: List<String>, selected: String?) {

    var optionListener: ((String?) -> Unit)? = null

    val popupWindow: PopupWindow

    init {
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        // The last argument makes the popup focusable while it is shown.
        popupWindow = PopupWindow(list, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // 12 dp in pixels, cut down to an Int: 36 px at density 3.0, and 31 px at density 2.625.
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        for (option in options) {
            list.addView(TextView(context).apply {
                text = option
                setPadding(padding, padding, padding, padding)
                // Matches by string equality, so every duplicate of the selected string is marked,
                // and a null selected marks none.
                isSelected = option == selected
                setTextColor(ContextCompat.getColor(context, if (option == selected) R.color.gradient_start else R.color.very_dark_grey))
                setOnClickListener {
                    // The listener is read at tap time, so it can be set after construction.
                    optionListener?.invoke(option)
                    popupWindow.dismiss()
                }
            })
        }
    }
}
