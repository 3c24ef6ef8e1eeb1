/*
 * Builds styled texts for one page: the linked text forwards to TextLinks, and buildContent puts a
 * bold title over a plain body.
 */
package text

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.graphics.Typeface
import android.widget.TextView

/** Texts of the liked photos page: a message with a link, and the trial banner's content. */
object KeyNameMapper {

    /** [TextLinks.apply] under the page's name: [text] in [textView] with [linkText] as a link that [span] handles. */
    @JvmStatic
    fun setLinkedText(textView: TextView, text: String, linkText: String, span: ClickableSpan) =
        TextLinks.apply(textView, text, linkText, span)

    /** [title] in bold, then [body] on the next line. */
    @JvmStatic
    fun buildContent(title: String, body: String): CharSequence =
        SpannableStringBuilder(title).apply {
            // The bold span covers exactly the title, and because it is exclusive at both ends it
            // doesn't spread over text appended after it.
            setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // For title "Trial" and body "Ends soon" the result is "Trial\nEnds soon", with
            // characters 0 to 5 in bold.
            append('\n').append(body)
        }
}
