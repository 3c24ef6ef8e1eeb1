/*
 * A card layout that inflates its own children and fills a badge, a title and a price from XML
 * attributes, with setters that change them later. Every child is reached through findCachedView,
 * so the constructor and the setters share one id-to-view map. The layout must be inflated before
 * any lookup, because the ids exist only once the children are attached.
 */
package com.ixnoto.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixnoto.viewer.R
import androidx.core.content.ContextCompat
import app.resources.ui.StyleableIds
import app.resources.ui.ViewIds

class AwesomeCardView: RelativeLayout {

    /**
     * Maps each view id to the child found for it, and stays null until the first findCachedView
     * call.
     */
    private var viewCache: HashMap<Int, View>? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.awesome_card_view, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        clipChildren = false
        clipToPadding = false

        val attributes = context.obtainStyledAttributes(attrs, StyleableIds.AwesomeCardView)
        val showBadge = attributes.getBoolean(1, false)
        val badgeText = attributes.getString(0)
        val title = attributes.getString(3)
        val price = attributes.getString(2)

        findCachedView<TextView>(ViewIds.awesome_card_view_badge).visibility = if (showBadge) { View.VISIBLE } else { View.GONE }
        // A non-empty badge text shows the badge even when showBadge is false: showBadge false
        // with badgeText "New" ends VISIBLE, while null or empty text keeps the showBadge result.
        if (badgeText?.isNotEmpty() == true) {
            findCachedView<TextView>(ViewIds.awesome_card_view_badge).text = badgeText
            findCachedView<TextView>(ViewIds.awesome_card_view_badge).visibility = View.VISIBLE
        }
        if (title?.isNotEmpty() == true) {
            findCachedView<PxTextView>(ViewIds.awesome_card_view_title).text = title
        }
        if (price?.isNotEmpty() == true) {
            findCachedView<PxTextView>(ViewIds.awesome_card_view_price).text = price
        }

        // Recycled only after every value is read, since the typed array must not be used once it
        // is returned.
        attributes.recycle()
    }

    fun setBadge(badgeText: String, isSale: Boolean) {
        findCachedView<TextView>(ViewIds.awesome_card_view_badge).run {
            text = badgeText
            visibility = View.VISIBLE
            // Sale badges get the sale background with white text, and any other badge gets the
            // best-value background with very dark grey text.
            if (isSale) {
                background = this@AwesomeCardView.context.getDrawable(R.drawable.bg_sale)
                setTextColor(ContextCompat.getColor(this@AwesomeCardView.context, R.color.white_unchanged))
            } else {
                background = this@AwesomeCardView.context.getDrawable(R.drawable.bg_best_value)
                setTextColor(ContextCompat.getColor(this@AwesomeCardView.context, R.color.very_dark_grey_unchanged))
            }
        }
    }

    fun setBadgeVisibility(isVisible: Boolean) {
        findCachedView<TextView>(ViewIds.awesome_card_view_badge).run {
            visibility = if (isVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    fun setPrice(priceText: String) {
        findCachedView<PxTextView>(ViewIds.awesome_card_view_price).text = priceText
    }

    fun setTitle(titleText: String) {
        findCachedView<PxTextView>(ViewIds.awesome_card_view_title).text = titleText
    }

    fun <T: View> findCachedView(id: Int): T {
        // Each id goes to findViewById only once, and later calls return the stored child, which
        // is not refreshed if the children change.
        if (viewCache == null) { this.viewCache = HashMap() }
        var view = viewCache?.get(id)
        if (view == null) {
            view = findViewById<T>(id)
            viewCache?.put(id, view as View)
        }
        return view as T
    }
}
