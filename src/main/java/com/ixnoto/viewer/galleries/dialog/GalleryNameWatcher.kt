/*
 * Clears the error text on a gallery-name input whenever the text changes, so a shown validation
 * error disappears as soon as the user edits. A null layout makes each callback do nothing.
 */
package com.ixnoto.viewer.galleries.dialog

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

class GalleryNameWatcher(private val layout: TextInputLayout?) : TextWatcher {

    override fun afterTextChanged(editable: Editable) {
        // clear the error once the name changes
        layout?.error = ""
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        // no-op
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // no-op
    }

}
