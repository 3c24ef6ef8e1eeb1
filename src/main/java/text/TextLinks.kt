/*
 * Turns one part of a string into a tappable link in a TextView.
 */
package text

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.widget.TextView

object TextLinks {

    /** Shows [text] in [textView] with its first [linkedText] as a link that [span] handles. */
    @JvmStatic
    fun apply(textView: TextView, text: String, linkedText: String, span: ClickableSpan) {
        val spannable = SpannableString(text)
        // Only the first occurrence is linked; when linkedText isn't found, the text is shown
        // plain.
        val start = text.indexOf(linkedText)
        if (start >= 0) {
            spannable.setSpan(span, start, start + linkedText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = spannable
        // Without LinkMovementMethod the TextView doesn't pass taps on to the ClickableSpan.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
