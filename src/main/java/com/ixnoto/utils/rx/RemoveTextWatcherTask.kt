/*
 * An RxJava Action whose run detaches the given MultiTextWatcher from its EditText, so the field
 * stops calling it.
 */
package com.ixnoto.utils.rx

import android.text.TextWatcher
import android.widget.EditText

import io.reactivex.rxjava3.functions.Action

class RemoveTextWatcherTask(private val editText: EditText, textWatcher: MultiTextWatcher) : Action {
    private val textWatcher: TextWatcher = textWatcher

    override fun run() {
        editText.removeTextChangedListener(textWatcher)
    }
}
