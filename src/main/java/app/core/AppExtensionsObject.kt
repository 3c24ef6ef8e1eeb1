/*
 * Gives Java callers static helpers: a dp-to-pixel conversion, and turning one substring of a
 * TextView's current text into a clickable link.
 */
package app.core

import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.util.DensityUtils
import keywords.ContextStringProvider
import text.TextLinks

/** The upload form's view helpers. */
object AppExtensions {

    @JvmStatic
    fun dpToPx(dp: Int): Int = DensityUtils.dpToPx(dp)

    /**
     * Makes the string [linkTextRes] inside [textView]'s text a link to the auto-keywords help page.
     */
    @JvmStatic
    fun setTextWithLink(textView: TextView, linkTextRes: Int) {
        val context = textView.context
        // The link text comes from the resource and is searched for in the text the view already
        // holds, so that text must be set before this call.
        TextLinks.apply(textView, textView.text.toString(), context.getString(linkTextRes), object : ClickableSpan() {
            override fun onClick(widget: View) {
                ContextStringProvider(context, 2).invoke()
            }
        })
    }
}
