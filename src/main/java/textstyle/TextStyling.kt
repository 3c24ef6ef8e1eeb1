/*
 * Bolds one part of a string and returns a styled copy.
 */
package textstyle

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

object TextStyling {

    /** [text] with the first occurrence of [part] in bold (unchanged when [part] is empty or absent). */
    @JvmStatic
    fun boldSubstring(text: String, part: String): CharSequence {
        val spannable = SpannableString(text)
        // indexOf("") is 0, so the empty check keeps an empty part from producing a span; for
        // "Hello world" and "world" the span covers 6 to 11.
        val start = if (part.isEmpty()) -1 else text.indexOf(part)
        if (start >= 0) {
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
