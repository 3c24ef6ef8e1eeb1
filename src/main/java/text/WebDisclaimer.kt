/*
 * Builds a disclaimer with one tappable link and shows it.
 */
package text

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.widget.TextView

/**
 * Shows [text] in [textView] with [linkText] put in its placeholder (or after it) as a link that
 * runs [span].
 */
fun setWebDisclaimer(textView: TextView, text: String, linkText: String, span: ClickableSpan) {
    // A "%" marks text as a format string, so "Read our %s" with "terms" gives "Read our terms";
    // without one, "See" gives "See terms".
    val full = if (text.contains("%")) String.format(text, linkText) else "$text $linkText"
    val spannable = SpannableString(full)
    // The span goes on the first occurrence of linkText in the finished string; if it isn't found,
    // the text stays plain.
    val start = full.indexOf(linkText)
    if (start >= 0) spannable.setSpan(span, start, start + linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    textView.text = spannable
    textView.movementMethod = LinkMovementMethod.getInstance()
}
