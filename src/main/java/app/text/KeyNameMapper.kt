/*
 * Puts style and click spans on labelled words: applySpans handles every label and sets the text
 * view up for taps, while applySpan adds one span to a spannable the caller holds.
 */
package app.text

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.widget.TextView

/** Text with spans on some of its words (the login screens' terms and privacy links). */
object KeyNameMapper {

    /**
     * Shows [text] in [textView] with the first occurrence of each of [labels] carrying the span of
     * the same index in [styles] and in [clickSpans]; the links answer taps.
     */
    @JvmStatic
    fun applySpans(textView: TextView, text: String, labels: Array<String>, styles: Array<Any>, clickSpans: Array<ClickableSpan>) {
        val spannable = SpannableString(text)
        // The arrays share each index, so styles and clickSpans need at least as many entries as
        // labels.
        for (i in labels.indices) {
            val start = text.indexOf(labels[i])
            // A missing label is skipped, and the rest still get spans.
            if (start < 0) continue
            val end = start + labels[i].length
            spannable.setSpan(styles[i], start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(clickSpans[i], start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = spannable
        // Without this movement method, the click spans get no taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /** Puts [span] on the first occurrence of [label] in [text]; nothing when it does not occur. */
    @JvmStatic
    fun applySpan(text: SpannableString, label: String, span: Any) {
        val start = text.toString().indexOf(label)
        if (start < 0) return
        text.setSpan(span, start, start + label.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
