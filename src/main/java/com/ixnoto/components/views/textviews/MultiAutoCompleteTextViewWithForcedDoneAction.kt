/*
 * An autocomplete field for several tokens that keeps its own reference to the tokenizer to decide
 * when filtering starts. It also rewrites the editor options so that the keyboard shows a Done
 * action on enter.
 */
package com.ixnoto.components.views.textviews

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.MultiAutoCompleteTextView

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView as MultiAutoCompleteField

class MultiAutoCompleteTextViewWithForcedDoneAction(context: Context,
        attrs: AttributeSet?) : MultiAutoCompleteField(context, attrs) {

    private var activeTokenizer: MultiAutoCompleteTextView.Tokenizer? = null

    override fun enoughToFilter(): Boolean {
        val tokenizer = activeTokenizer ?: return super.enoughToFilter()

        val text = text
        val end = selectionEnd

        val tokenEnd = tokenizer.findTokenEnd(text, end)

        val tokenStart = tokenizer.findTokenStart(text, end)

        // Outside the '@' case, the caret must sit inside a token at least threshold long. With
        // threshold 2, a token from 0 to 2 and the caret at 2, filtering passes.
        return when {
            // An empty token right after '@' filters at once, for example when the tokenizer
            // reports start and end 4 in "hi @".
            tokenStart > 0 && tokenStart == tokenEnd && text[tokenStart - 1] == '@' -> true
            (tokenStart + 1) <= end && end <= tokenEnd -> tokenEnd - tokenStart >= threshold
            else -> false
        }
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        // super fills outAttrs first, and the edits below change what it set.
        val connection = super.onCreateInputConnection(outAttrs)

        val action = outAttrs.imeOptions and EditorInfo.IME_MASK_ACTION
        // Kotlin reads this as (imeOptions and IME_ACTION_DONE) != 0, so any action sharing a bit
        // with Done, such as Next, counts.
        val hasNextAction = outAttrs.imeOptions and
                EditorInfo.IME_ACTION_DONE != 0

        if (hasNextAction) {
            // xor with the masked bits clears the current action, and then Done is set.
            outAttrs.imeOptions = ((outAttrs.imeOptions xor action) or EditorInfo.IME_ACTION_DONE)
        }
        val hasNoEnterAction = outAttrs.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION != 0
        if (hasNoEnterAction) {
            outAttrs.imeOptions = outAttrs.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION.inv()
        }
        return connection
    }

    override fun setTokenizer(t: MultiAutoCompleteTextView.Tokenizer) {
        activeTokenizer = t
        super.setTokenizer(t)
    }
}
