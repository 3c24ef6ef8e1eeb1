/*
 * Builds a banner row from the banner_view layout: an icon, a line of text, and a positive and a
 * negative button. Each constructor inflates the layout into this view and reads the styled
 * attributes once. Those values go through the same public setters that callers use later, so XML
 * setup and code setup take one path. Each setter finds its child view again by id, through the
 * ViewIds table at the end of this file. Colours are passed as resource ids and resolved only when
 * they are applied.
 */
package com.ixnoto.viewer.shared

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.ixnoto.viewer.R
import com.google.android.material.button.MaterialButton

import app.util.DensityUtils

import com.ixnoto.viewer.R.styleable as StyleableIds

class BannerView : RelativeLayout {

    constructor(context: Context) : super(context) {
        applyAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        applyAttributes(attrs)
    }

    /**
     * Each call inflates banner_view into this view again, so it runs once from each constructor.
     * A null attributeSet gives an array where every read falls back to its default. So the text
     * and button labels are empty, the text and icon tint are white, and the button text uses
     * accent_fill.
     */
    fun applyAttributes(attributeSet: AttributeSet?) {
        View.inflate(context, R.layout.banner_view, this)

        // 16dp converted to pixels
        val padding = DensityUtils.dpToPx(16f)
        setPadding(padding, padding, padding, padding)

        val typedArray = context.obtainStyledAttributes(
            attributeSet, StyleableIds.bannerViewAttrs
        )

        // A resource id of 0 means no icon was given, and setBannerIcon then hides the icon view.
        val icon = typedArray.getResourceId(3, 0)
        val iconTint = typedArray.getResourceId(
            2, R.color.white
        )
        val bannerText = typedArray.getString(0)
        val bannerTextColor =
            typedArray.getResourceId(1, R.color.white)
        val positiveButtonText =
            typedArray.getString(6)
        val positiveButtonTextColor = typedArray.getResourceId(
            7,
            R.color.accent_fill
        )
        val negativeButtonText =
            typedArray.getString(4)
        val negativeButtonTextColor = typedArray.getResourceId(
            5,
            R.color.accent_fill
        )

        // Null strings from the array become "" so the non-null String setters can take them.
        setBannerIcon(icon, iconTint)

        setBannerText(bannerText ?: "")

        setBannerTextColor(bannerTextColor)

        setPositiveButtonText(positiveButtonText ?: "")

        setPositiveButtonTextColor(positiveButtonTextColor)

        setNegativeButtonText(negativeButtonText ?: "")

        setNegativeButtonTextColor(negativeButtonTextColor)

        // The TypedArray has to be recycled once it is read, so every read above happens before
        // this call.
        typedArray.recycle()
    }

    fun setBannerText(bannerText: String) {
        findViewById<TextView>(ViewIds.banner_text).text = bannerText
    }

    fun setBannerTextColor(@ColorRes colorId: Int) {
        findViewById<TextView>(ViewIds.banner_text).setTextColor(
            ContextCompat.getColor(context, colorId)
        )
    }

    /**
     * Setting this listener also makes the negative button visible. The positive listener setter
     * leaves visibility unchanged.
     */
    fun setNegativeButtonClickListener(onClickListener: OnClickListener) {
        findViewById<MaterialButton>(ViewIds.negative_button).apply {
            setOnClickListener(onClickListener)
            visibility = View.VISIBLE
        }
    }

    fun setNegativeButtonText(negativeButtonText: String) {
        findViewById<MaterialButton>(ViewIds.negative_button).text = negativeButtonText
    }

    fun setNegativeButtonTextColor(@ColorRes colorId: Int) {
        findViewById<MaterialButton>(ViewIds.negative_button).setTextColor(
            ContextCompat.getColor(context, colorId)
        )
    }

    fun setPositiveButtonClickListener(onClickListener: OnClickListener) {
        findViewById<MaterialButton>(ViewIds.positive_button).setOnClickListener(onClickListener)
    }

    fun setPositiveButtonText(positiveButtonText: String) {
        findViewById<MaterialButton>(ViewIds.positive_button).text = positiveButtonText
    }

    fun setPositiveButtonTextColor(@ColorRes colorId: Int) {
        findViewById<MaterialButton>(ViewIds.positive_button).setTextColor(
            ContextCompat.getColor(context, colorId)
        )
    }

    /**
     * Takes a SpannableString so styled spans on the text are kept, unlike the String overload.
     */
    fun setBannerText(bannerText: SpannableString) {
        findViewById<TextView>(ViewIds.banner_text).text = bannerText
    }

    /**
     * There are three cases. An icon of 0 hides the view. A tint of pxClear shows the drawable
     * untinted. Any other tint is applied to a mutated copy. If getDrawable returns null, nothing
     * is set and the view keeps its current image and visibility.
     */
    fun setBannerIcon(@DrawableRes icon: Int, @ColorRes iconTint: Int) {
        if (icon == 0) {
            findViewById<ImageView>(ViewIds.banner_icon).visibility = View.GONE
        } else {
            if (iconTint == R.color.pxClear) {
                findViewById<ImageView>(ViewIds.banner_icon).setImageDrawable(
                    ContextCompat.getDrawable(context, icon)
                )
            } else {
                // mutate() gives this drawable its own state, so the tint does not carry over to
                // other users of the same icon resource.
                val drawable = ContextCompat.getDrawable(context, icon)?.mutate()

                drawable?.let {
                    val drawableCompat = DrawableCompat.wrap(it)
                    val color = ContextCompat.getColor(context, iconTint)

                    drawableCompat.setTint(color)

                    findViewById<ImageView>(ViewIds.banner_icon).setImageDrawable(drawableCompat)
                }
            }
        }
    }
}

/** The views of the banner_view layout under the names that this banner uses. */
private object ViewIds {
    val banner_text = R.id.banner_tv
    val banner_icon = R.id.icon_iv
    val negative_button = R.id.negative_bt
    val positive_button = R.id.positive_bt
}
