/*
 * Bolds part of a string for display in a text view.
 */
package app.text

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan

/**
 * This text with the first occurrence of [boldText] in bold; [boldText] must occur in it.
 */
fun String.makeBoldSpan(boldText: String): SpannableString {
    val spannable = SpannableString(this)
    // Only the first match is bold; e.g. "aba".makeBoldSpan("a") bolds index 0 to 1.
    val start = indexOf(boldText)
    spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + boldText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}
