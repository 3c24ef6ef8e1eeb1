/*
 * Builds a product-style card from an inflated layout and fills its badge, price and title from
 * XML attributes in the constructor. The badge, price and title views are looked up once and kept
 * in binding. The public setters reach them later through binding's second, third and fourth
 * slots, casting each back to its view type. setBadge also switches the badge's background and
 * text colour between two styles, depending on isBought.
 */
package com.ixnoto.components.views.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixnoto.viewer.R.styleable as AttributeStyleables
import compat.ContextColorHelper
import views.ViewFinder
import app.xmp.XmpSchemaRegistry
import com.ixnoto.components.R
import com.ixnoto.components.views.textviews.PxTextView
import com.google.android.material.card.MaterialCardView

class AwesomeCardView : RelativeLayout {

    /**
     * Assigned exactly once, in the constructor, and only after every required child lookup has
     * succeeded, so the setters never see a partly built binding.
     */
    private val binding: XmpSchemaRegistry

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(2131558454, this)
        // Each required child is looked up by ID. A missing view fails construction with a
        // NullPointerException that names the resource, and a view of another type fails the cast
        // with a ClassCastException, so a broken layout shows up at inflation rather than in a
        // later setter.
        val badgeView = ViewFinder.findChildViewById(this, 2131361987) as TextView?
            ?: throw missingViewError(2131361987)
        val priceView = ViewFinder.findChildViewById(this, 2131361988) as PxTextView?
            ?: throw missingViewError(2131361988)
        val titleView = ViewFinder.findChildViewById(this, 2131361989) as PxTextView?
            ?: throw missingViewError(2131361989)
        // This view is only checked for presence; its reference is not kept.
        ViewFinder.findChildViewById(this, 2131362112) as MaterialCardView?
            ?: throw missingViewError(2131362112)
        binding = XmpSchemaRegistry(16, this, badgeView, priceView, titleView)

        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        clipChildren = false
        clipToPadding = false

        val attributeSet = context.obtainStyledAttributes(attrs, AttributeStyleables.AwesomeCardView)
        val badge = attributeSet.getBoolean(R.styleable.AwesomeCardView_acv_showBadge, false)
        val badgeLabel = attributeSet.getString(R.styleable.AwesomeCardView_acv_badgeLabel)
        val title = attributeSet.getString(R.styleable.AwesomeCardView_acv_title)
        val price = attributeSet.getString(R.styleable.AwesomeCardView_acv_price)
        // Visibility starts from acv_showBadge, which defaults to false. A non-empty
        // acv_badgeLabel below still forces the badge visible even when showBadge is false.
        badgeView.visibility = if(badge) View.VISIBLE else View.GONE

        if(!badgeLabel.isNullOrEmpty()) {
            badgeView.text = badgeLabel
            badgeView.visibility = View.VISIBLE
        }
        // A missing or empty title or price attribute leaves whatever text the inflated layout
        // already defines.
        if(!title.isNullOrEmpty()) {
            titleView.text = title
        }
        if(!price.isNullOrEmpty()) {
            priceView.text = price
        }
        // Recycled only after every attribute read, since a TypedArray must not be read once
        // recycled.
        attributeSet.recycle()
    }

    /**
     * Always makes the badge visible, overriding any earlier setBadgeVisibility(false) call.
     */
    fun setBadge(text: String, isBought: Boolean){
        val badge = binding.second as TextView
        badge.text = text
        badge.visibility = View.VISIBLE
        if(isBought) {
            badge.background = context.getDrawable(R.drawable.badge_bought)
            badge.setTextColor(ContextColorHelper.resolveColor(context, R.color.pxWhite))
        }
        else {
            badge.background = context.getDrawable(R.drawable.badge_view)
            badge.setTextColor(ContextColorHelper.resolveColor(context, R.color.pxDarkBlue))
        }
    }

    fun setBadgeVisibility(visible: Boolean) {
        (binding.second as TextView).visibility = if(visible) View.VISIBLE else View.GONE
    }

    fun setPrice(text: String){
        (binding.third as PxTextView).text = text
    }

    fun setTitle(text: String){
        (binding.fourth as PxTextView).text = text
    }

    private fun missingViewError(id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
