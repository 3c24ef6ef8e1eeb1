/*
 * Inflates progress_bar_view into a non-clickable LinearLayout that centres its children
 * horizontally, fills the parent's width and wraps its height unless a parent replaces those
 * params.
 */
package com.ixnoto.components.views.loading

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.ixnoto.components.R

class ProgressBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,) :
    LinearLayout(context, attrs, 0) {

    init {
        inflate(context, R.layout.progress_bar_view, this)

        isClickable = false
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        gravity = Gravity.CENTER_HORIZONTAL
    }
}
