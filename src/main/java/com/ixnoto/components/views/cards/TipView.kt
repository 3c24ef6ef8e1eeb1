/*
 * Builds a tip card with a fixed size of 328 by 195 dp. The constructor fills its image, container
 * background, message and button label from XML attributes. The found views are kept in binding,
 * so setText and setButtonText can later change the message and button label by string resource.
 * Click listeners set on the card go to the button instead of to the card itself.
 */
package com.ixnoto.components.views.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import app.core.dipToPx
import views.ViewFinder as ServiceLocator
import com.ixnoto.viewer.R.styleable as AttributeStyleables
import com.ixnoto.components.views.LayoutViews
import views.ViewFinder
import com.ixnoto.components.R
import com.google.android.material.button.MaterialButton

class TipView : RelativeLayout {

    private val binding: LayoutViews

    /**
     * attrs is non-null here, so this view can only be created with an attribute set, such as when
     * it is inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(2131558859, this)
        val cta = ViewFinder.findChildViewById(this, 2131363722) as MaterialButton?
            ?: throw missingViewError(2131363722)
        val tipImage = ViewFinder.findChildViewById(this, 2131363723) as ImageView?
            ?: throw missingViewError(2131363723)
        // The container is only required to exist; no view type is enforced because only
        // setBackgroundColor is used on it.
        val containerView = ViewFinder.findChildViewById(this, 2131363724)
            ?: throw missingViewError(2131363724)
        val tipText = ViewFinder.findChildViewById(this, 2131363725) as TextView?
            ?: throw missingViewError(2131363725)
        binding = LayoutViews(this, cta, tipImage, containerView, tipText, 0)

        // Both sizes go through dipToPx, so the card keeps the same physical size on screens of
        // different density.
        layoutParams = LayoutParams(328.dipToPx(), 195.dipToPx())
        ServiceLocator.applyElevationOverlay(context, this, 1.0f)

        val tintRes = R.color.pxTransparentBlack
        val array = context.obtainStyledAttributes(attrs, AttributeStyleables.TipView, 0, 0)
        tipImage.setImageDrawable(array.getDrawable(R.styleable.TipView_tip_image))
        // If tip_container_background_color is absent, the container falls back to
        // pxTransparentBlack.
        containerView.setBackgroundColor(array.getColor(R.styleable.TipView_tip_container_background_color, resources.getColor(tintRes)))
        // A missing message or CTA attribute gives null, which leaves the text empty instead of
        // throwing.
        tipText.text = array.getString(R.styleable.TipView_tip_message)
        cta.text = array.getString(R.styleable.TipView_tip_cta_text)
        array.recycle()
    }

    fun setText(@StringRes resId: Int) {
        (binding.f as TextView).setText(resId)
    }

    fun setButtonText(@StringRes resId: Int) {
        (binding.d as MaterialButton).setText(resId)
    }

    /**
     * Overrides the View method so the listener lands on the button. Taps on other parts of the
     * card do not reach the listener passed here.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        (binding.d as MaterialButton).setOnClickListener(listener)
    }

    private fun missingViewError(id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
