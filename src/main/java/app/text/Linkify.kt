/*
 * A TextView extension that wraps a lambda in a ClickableSpan and hands it, with the text and link
 * words, to setWebDisclaimer.
 */
package app.text

import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import text.setWebDisclaimer

/** Shows [text] with [linkText] in it as a link that runs [onClick] (the upgrade screen's web disclaimer). */
fun TextView.linkify(text: String, linkText: String, onClick: () -> Unit) {
    setWebDisclaimer(this, text, linkText, object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()
    })
}
