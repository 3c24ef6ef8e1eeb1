/*
 * A text view that switches between its first three lines and its whole text, and starts
 * collapsed. isCollapsed compares maxLines with the collapsed limit, so only expand and collapse
 * decide the toggle's state.
 */
package app.licensing

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The licensing status screen's message: its text is replaced as the photo's state changes, and
 * it is measured again (for its show more/less toggle) after each change.
 */
class ExpandableMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        // Starts collapsed, so a new view shows at most three lines until expand is called.
        collapse()
    }

    /** Whether only the first lines show (the show more/less toggle). */
    val isCollapsed: Boolean get() = maxLines == COLLAPSED_LINES

    /** Shows the whole message. */
    fun expand() {
        // Removes the line limit. The end ellipsis stays set but has no effect while all the lines
        // fit.
        maxLines = Int.MAX_VALUE
    }

    /** Shows the first lines only, the last of them ending in an ellipsis. */
    fun collapse() {
        maxLines = COLLAPSED_LINES
        // Marks the cut at the end of the last visible line.
        ellipsize = TextUtils.TruncateAt.END
    }

    /** Empties the message. */
    fun clear() {
        text = ""
    }

    /** Lays the message out again for its current text and line limit. */
    fun refresh() {
        // requestLayout re-measures the view for the new text and line limit, and invalidate
        // redraws it.
        requestLayout()
        invalidate()
    }

    private companion object {
        /**
         * isCollapsed relies on this value, so it must differ from the expanded limit.
         */
        const val COLLAPSED_LINES = 3
    }
}
