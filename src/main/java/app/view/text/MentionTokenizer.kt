/*
 * Supplies MultiAutoCompleteTextView with the bounds of the mention at the cursor and with the
 * text to insert, with a space appended. Each bound is found by scanning back to the nearest '@'.
 */
package app.view.text

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.widget.MultiAutoCompleteTextView

/**
 * This class recognizes strings following the @ character as tokens, making it suitable for mention
 * selection.
 */
class MentionTokenizer : MultiAutoCompleteTextView.Tokenizer {

    override fun findTokenStart(text: CharSequence, cursor: Int): Int {
        var i = cursor
        while (i > 0 && text[i - 1] != '@') {
            i--
        }
        // Spaces do not stop the walk. In "hi @bo" with cursor 6, it stops at 4, just after the
        // '@'. With no '@' before the cursor, it returns the cursor.
        return if (i < 1 || text[i - 1] != '@') {
            cursor
        } else {
            i
        }
    }

    override fun findTokenEnd(text: CharSequence, cursor: Int): Int {
        val i = cursor
        val textLength = text.length

        // searches backwards for the '@', giving up as soon as the position is out of range
        val tokenStart =
            (i - 1 downTo 0).takeWhile { it < textLength }.firstOrNull { text[it] == '@' } ?: -1
        if (tokenStart == -1) return textLength

        // The token ends at the first space from the '@' onward, or else at the end of the text.
        // In "hi @bo x" with cursor 5, this gives 6.
        val tokenEnd = TextUtils.indexOf(text, ' ', tokenStart)
        return if (tokenEnd != -1) {
            tokenEnd
        } else {
            textLength
        }
    }

    override fun terminateToken(text: CharSequence): CharSequence {
        var i = text.length

        while (i > 0 && text[i - 1] == ' ') {
            i--
        }
        val terminated: CharSequence = if (text is Spanned) {
            SpannableString("$text ").apply {
                TextUtils.copySpansFrom(text, 0, text.length, Any::class.java, this, 0)
            }
        } else {
            "$text "
        }
        return terminated
    }

}
