/*
 * A text view that sets up compound drawables on its four sides from layout attributes and tints
 * them. The constructor reads resource ids, colors and one size by index from the category
 * styleable, then loads each drawable through ViewHelpers.getDrawable. It sets the drawables at a
 * fixed square size or at their intrinsic size, and only then tints each side.
 * compoundDrawableSize is shared with setCompoundDrawableAt, so drawables set later get the same
 * size.
 */
package com.ixnoto.components.views.textviews

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import com.ixnoto.viewer.R.styleable as AttributeStyleables

import androidx.appcompat.widget.AppCompatTextView

class PxTextView(context: Context, attrs: AttributeSet?) :
        AppCompatTextView(context, attrs, 0) {

    /**
     * 0 keeps intrinsic sizes. Otherwise every drawable is bounded to a square of this many
     * pixels.
     */
    private val compoundDrawableSize: Int

    init {
        val attributes = context.obtainStyledAttributes(attrs, AttributeStyleables.category)

        // Id 0 means the attribute is absent, so that side stays null.
        val startDrawableRes = attributes.getResourceId(5, 0)
        val topDrawableRes = attributes.getResourceId(8, 0)
        val endDrawableRes = attributes.getResourceId(2, 0)
        val bottomDrawableRes = attributes.getResourceId(0, 0)
        // drawableColor tints every side; a per-side color overrides it. null when the layout sets
        // none, as white is a color too.
        val drawableColor = if (attributes.hasValue(7)) attributes.getColor(7, Color.WHITE) else null
        val startDrawableColor = if (attributes.hasValue(6)) attributes.getColor(6,
                Color.WHITE) else null
        val topDrawableColor = if (attributes.hasValue(9)) attributes.getColor(9,
                Color.WHITE) else null
        val endDrawableColor = if (attributes.hasValue(3)) attributes.getColor(3,
                Color.WHITE) else null
        val bottomDrawableColor = if (attributes.hasValue(1)) attributes.getColor(1,
                Color.WHITE) else null
        // getDimension returns pixels as a float, and toInt truncates, so 23.7 becomes 23.
        compoundDrawableSize = attributes.getDimension(4,
                0f).toInt()

        var startDrawable: Drawable? = null
        var bottomDrawable: Drawable? = null
        var topDrawable: Drawable? = null
        var endDrawable: Drawable? = null
        if (startDrawableRes != 0) {
            startDrawable = app.util.ViewHelpers.getDrawable(context,
                    startDrawableRes)
        }
        if (endDrawableRes != 0) {
            endDrawable = app.util.ViewHelpers.getDrawable(context,
                    endDrawableRes)
        }
        if (topDrawableRes != 0) {
            topDrawable = app.util.ViewHelpers.getDrawable(context,
                    topDrawableRes)
        }
        if (bottomDrawableRes != 0) {
            bottomDrawable = app.util.ViewHelpers.getDrawable(context,
                    bottomDrawableRes)
        }

        if (compoundDrawableSize != 0) {
            startDrawable?.setBounds(0, 0, compoundDrawableSize, compoundDrawableSize)

            endDrawable?.setBounds(0, 0, compoundDrawableSize, compoundDrawableSize)

            topDrawable?.setBounds(0, 0, compoundDrawableSize, compoundDrawableSize)

            bottomDrawable?.setBounds(0, 0, compoundDrawableSize, compoundDrawableSize)

            // setCompoundDrawablesRelative uses bounds that are already set, which is why
            // setBounds comes first.
            setCompoundDrawablesRelative(startDrawable, topDrawable, endDrawable, bottomDrawable)
        } else {
            setCompoundDrawablesRelativeWithIntrinsicBounds(startDrawable, topDrawable, endDrawable,
                    bottomDrawable)
        }

        // This must follow setting the drawables, because tintCompoundDrawable reads them back and
        // skips empty sides. With drawableColor red and topDrawableColor blue, the start, end and
        // bottom drawables become red and the top one blue.
        tintCompoundDrawable(drawableColor, startDrawableColor, START)
        tintCompoundDrawable(drawableColor, topDrawableColor, TOP)
        tintCompoundDrawable(drawableColor, endDrawableColor, END)
        tintCompoundDrawable(drawableColor, bottomDrawableColor, BOTTOM)

        attributes.recycle()
    }

    fun setCompoundDrawableAt(drawableRes: Int, position: Int) {
        // A resource of -1 gives no drawable, which clears that side.
        val drawable = if (drawableRes == -1) null else app.util.ViewHelpers.getDrawable(context,
                drawableRes)
        if (compoundDrawableSize != 0) {
            if (drawable != null) {
                drawable.setBounds(0, 0, compoundDrawableSize, compoundDrawableSize)
            }
            // Each call replaces all four sides, so only the given position keeps a drawable, and
            // no tint is applied to it. A position outside 0 to 3 changes nothing.
            when (position) {
                START -> setCompoundDrawablesRelative(drawable, null,
                        null, null)
                TOP -> setCompoundDrawablesRelative(null, drawable, null,
                        null)
                END -> setCompoundDrawablesRelative(null, null, drawable,
                        null)
                BOTTOM -> setCompoundDrawablesRelative(null, null, null,
                        drawable)
            }
        } else {
            when (position) {
                START -> setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null,
                        null, null)
                TOP -> setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null,
                        null)
                END -> setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                        drawable, null)
                BOTTOM -> setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                        null, drawable)
            }
        }
    }

    /**
     * Tints one side, indexed 0 to 3 in compoundDrawablesRelative order: start, top, end, bottom.
     * A per-side color wins over the shared one. An index outside 0 to 3 throws unless both colors
     * are null.
     */
    fun tintCompoundDrawable(drawableColor: Int?, drawableColorPosition: Int?, position: Int) {
        // Both colors null means no tint at all.
        if (drawableColor == null && drawableColorPosition == null) {
            return
        }

        if (compoundDrawablesRelative[position] == null) {
            return
        }

        // A per-side color wins over the shared color.
        val tint = if (drawableColorPosition == null)
            drawableColor ?: return
        else
            drawableColorPosition

        compoundDrawablesRelative[position].setTint(tint)
    }

    companion object {
        /**
         * These are indices into compoundDrawablesRelative. They are private, so callers of the
         * public methods pass the raw numbers.
         */
        private const val START = 0
        private const val TOP = 1
        private const val END = 2
        private const val BOTTOM = 3
    }
}
