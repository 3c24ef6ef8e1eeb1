/*
 * Stacks a logo image over a centred text in a vertical layout; the two properties write straight
 * into those child views.
 */
package com.ixnoto.components.views.emptystate

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes

/** An empty state of a logo over a message, which the components demo's empty state screen drives. */
class EmptyStateMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val logoView = ImageView(context)
    private val messageView = TextView(context).apply { gravity = Gravity.CENTER }

    /** The message under the logo. */
    var message: String?
        get() = messageView.text?.toString()
        set(value) {
            // TextView shows null as empty text, so after a null the getter reads back an empty
            // string, not null.
            messageView.text = value
        }

    /** The logo's drawable resource, 0 for none. */
    @DrawableRes
    var logo: Int = 0
        set(value) {
            field = value
            logoView.setImageResource(value)
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // The logo is added first, so it sits above the message; the layout's gravity centres
        // both.
        addView(logoView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(messageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
