/*
 * Turns the first occurrence of a substring in a TextView's text into a ClickableSpan and enables
 * link clicks.
 */
package extensions

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.widget.TextView

/**
 * Shows [fullText] with the first occurrence of [clickableText] in it made clickable by [span];
 * the text is shown plain when it does not hold [clickableText].
 */
fun TextView.setClickableText(fullText: String, clickableText: String, span: ClickableSpan) {
    val spannable = SpannableString(fullText)
    // Only the first match is used. For "Terms and Terms" with "Terms", only characters 0 to 5
    // become clickable.
    val start = fullText.indexOf(clickableText)
    if (start >= 0) {
        spannable.setSpan(span, start, start + clickableText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the span would be drawn but taps would not reach it; it is
        // set only when there is a match.
        movementMethod = LinkMovementMethod.getInstance()
    }
    text = spannable
}
