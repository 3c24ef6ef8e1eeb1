/*
 * Waits until the text has stopped changing for 300 ms before filtering suggestions, and skips
 * text equal to the last filtered text. It also makes Back hide the keyboard while the popup
 * shows. performFiltering and dismissDropDown share lastText, and pendingFilter holds the single
 * scheduled run.
 */
package com.ixnoto.components.views.textviews

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.AppCompatAutoCompleteTextView as AutoCompleteField

class DelayedAutoCompleteTextView(context: Context, attrs: AttributeSet?): AutoCompleteField(context, attrs) {

    private var lastText: String? = null
    private var pendingFilter: Runnable? = null

    /**
     * Handler() binds to the looper of the thread that builds the view, so the delayed filter runs
     * on that thread.
     */
    private val handler = Handler()

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && isPopupShowing) {
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Back is consumed only when the keyboard was actually hidden. Otherwise false is
            // returned, and super is not called.
            return inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
        return super.onKeyPreIme(keyCode, event)
    }

    override fun performFiltering(text: CharSequence, keyCode: Int) {
        if (text.toString() == lastText) return
        lastText = text.toString()

        // Typing a, ab and abc 100 ms apart cancels the first two runs, so one filter for abc runs
        // 300 ms after the last key.
        pendingFilter?.let { handler.removeCallbacks(it) }

        // Filtering runs only after the text has stopped changing for the delay
        pendingFilter = Runnable { super.performFiltering(text, keyCode) }
        handler.postDelayed(pendingFilter!!, FILTER_DELAY)
    }

    override fun dismissDropDown() {
        // Once the popup is gone, the same text must be able to filter again.
        lastText = null
        super.dismissDropDown()
    }

    companion object {
        private const val FILTER_DELAY = 300L
    }
}
