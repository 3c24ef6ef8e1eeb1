/*
 * A fixed-size tip card with an icon, a colored strip, a text and a button, filled from XML
 * attributes. All three constructors run initView, which inflates the layout and then reaches each
 * child through findCachedView, a lazily filled id-to-view map. Later setters and the click
 * listener go through the same map.
 */
package com.ixnoto.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixnoto.viewer.R
import com.google.android.material.button.MaterialButton
import app.util.DensityUtils
import app.resources.ui.StyleableIds
import app.resources.ui.ViewIds

class TipView : RelativeLayout {

    private var viewCache: HashMap<Int, View>? = null

    constructor(context: Context): super(context) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        initView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initView(attrs)
    }

    fun initView(attrs: AttributeSet?) {
        View.inflate(context, R.layout.tip_view, this)
        // Size comes from DensityUtils.dpToPx applied to 328 and 188.
        layoutParams = LayoutParams(DensityUtils.dpToPx(328), DensityUtils.dpToPx(188))
        UiUtils.setElevation(context, this, 1f)

        val attributes = context.obtainStyledAttributes(attrs, StyleableIds.TipView, 0, 0)
        // A missing icon attribute gives a null drawable and clears the image, and missing text
        // attributes leave the text and the button label empty.
        findCachedView<ImageView>(ViewIds.tip_icon).setImageDrawable(attributes.getDrawable(1))
        // The strip falls back to R.color.white when no color is set.
        findCachedView<View>(ViewIds.tip_strip).setBackgroundColor(attributes.getColor(3, resources.getColor(R.color.white)))
        findCachedView<TextView>(ViewIds.tip_text_view).text = attributes.getString(2)
        findCachedView<MaterialButton>(ViewIds.tip_button).text = attributes.getString(0)

        attributes.recycle()
    }

    fun <T: View> findCachedView(id: Int): T {
        // Each id reaches findViewById only on first use, and the child found then is returned on
        // every later call.
        if (viewCache == null) { this.viewCache = HashMap() }
        var view = viewCache?.get(id)
        if (view == null) {
            view = findViewById<T>(id)
            viewCache?.put(id, view as View)
        }
        return view as T
    }

    fun setButtonText(resId: Int) {
        findCachedView<MaterialButton>(ViewIds.tip_button).setText(resId)
    }
    /**
     * Clicks are handed to the button instead of the card, so the listener fires only for button
     * clicks.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        findCachedView<MaterialButton>(ViewIds.tip_button).setOnClickListener(l)
    }

    fun setText(resId: Int) {
        findCachedView<TextView>(ViewIds.tip_text_view).setText(resId)
    }
}
