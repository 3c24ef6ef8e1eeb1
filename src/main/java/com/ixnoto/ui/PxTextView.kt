package com.ixnoto.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import com.ixnoto.viewer.R.styleable as StyleableIds

/**
 * Text view whose compound drawables can share one size and be tinted all at once or per side.
 */
class PxTextView: AppCompatTextView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): super(context, attrs, defStyleAttr) {
        val attributes = context.obtainStyledAttributes(attrs, StyleableIds.PxTextView)
        // Zero means no size attribute, so drawables keep their intrinsic bounds.
        val compoundDrawableSize = attributes.getDimension(4, 0f).toInt()

        // Colors
        val compoundDrawableTint = attributes.getColor(7, -1)
        val compoundDrawableTintStart = attributes.getColor(6, -1)
        val compoundDrawableTintEnd = attributes.getColor(3, -1)
        val compoundDrawableTintTop = attributes.getColor(9, -1)
        val compoundDrawableTintBottom = attributes.getColor(1, -1)

        // Drawables
        val start = attributes.getResourceId(5, 0)
        val start1 = if (start != 0) {
            AppCompatResources.getDrawable(context, start)
        } else {
            null
        }
        val end = attributes.getResourceId(2, 0)
        val end1 = if (end != 0) {
            AppCompatResources.getDrawable(context, end)
        } else {
            null
        }
        val top = attributes.getResourceId(8, 0)
        val top1 = if (top != 0) {
            AppCompatResources.getDrawable(context, top)
        } else {
            null
        }
        val bottom = attributes.getResourceId(0, 0)
        val bottom1 = if (bottom != 0) {
            AppCompatResources.getDrawable(context, bottom)
        } else {
            null
        }

        // Relative setter keeps the bounds set here; the intrinsic-bounds variant would replace
        // them.
        if (compoundDrawableSize != 0) {
            start1?.setBounds(0, 0, compoundDrawableSize, compoundDrawableSize)
            end1?.setBounds(0, 0, compoundDrawableSize, compoundDrawableSize)
            top1?.setBounds(0, 0, compoundDrawableSize, compoundDrawableSize)
            bottom1?.setBounds(0, 0, compoundDrawableSize, compoundDrawableSize)
            setCompoundDrawablesRelative(start1, top1, end1, bottom1)
        } else {
            setCompoundDrawablesRelativeWithIntrinsicBounds(start1, top1, end1, bottom1)
        }

        // Positions follow compoundDrawablesRelative order: 0 start, 1 top, 2 end, 3 bottom.
        setCompoundDrawableTint(compoundDrawableTint, compoundDrawableTintStart, 0)
        setCompoundDrawableTint(compoundDrawableTint, compoundDrawableTintTop, 1)
        setCompoundDrawableTint(compoundDrawableTint, compoundDrawableTintEnd, 2)
        setCompoundDrawableTint(compoundDrawableTint, compoundDrawableTintBottom, 3)

        attributes.recycle()
    }

    /**
     * Tints the drawable at position, preferring the side color over the shared one; does nothing
     * when both are -1 or no drawable sits there.
     */
    fun setCompoundDrawableTint(compoundDrawableTint: Int, compoundDrawableTintSide: Int, position: Int) {
        if (compoundDrawableTint == -1 && compoundDrawableTintSide == -1) {
            return
        }
        if (compoundDrawablesRelative[position] != null) {
            val colorToUse = if (compoundDrawableTintSide != -1) compoundDrawableTintSide else compoundDrawableTint
            compoundDrawablesRelative[position]?.mutate()?.setTint(colorToUse)
        }
    }
}
