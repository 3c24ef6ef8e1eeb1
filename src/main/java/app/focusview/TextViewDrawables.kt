/*
 * An extension that sets a start-side compound drawable on a TextView, with padding.
 */
package app.focusview

import android.widget.TextView

/** Puts the drawable [resId] at the start of the text, [padding] px from it (the licensing status chip). */
fun TextView.setLeftDrawable(resId: Int, padding: Int) {
    // Relative placement puts the drawable on the left in left-to-right text and on the right in
    // right-to-left text. The zeros clear the other three sides.
    setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0)
    compoundDrawablePadding = padding
}
