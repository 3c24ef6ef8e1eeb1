/*
 * Joins a title and an action with a space and bolds the action.
 */
package tips

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan

/** The text of a free-trial tips banner: its title followed by its action in bold. */
object TrialTipsContents {

    @JvmStatic
    fun create(title: String, action: String): CharSequence {
        val text = SpannableString("$title $action")
        // The span starts after the space, at title.length + 1: for "Try" and "Start" it covers 4
        // to 9 of "Try Start".
        text.setSpan(StyleSpan(Typeface.BOLD), title.length + 1, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }
}
