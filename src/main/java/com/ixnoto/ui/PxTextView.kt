/*
 * A text view that reads compound drawables, one shared size and per-side tint colors from XML
 * attributes in its constructor. Each side's resource id becomes a drawable through
 * AppCompatResources, and the drawables get square bounds of the given size or their intrinsic
 * size. Tints are applied only after that, through setCompoundDrawableTint, which reads the
 * drawables already set, and a side color wins over the shared color.
 */
package com.ixnoto.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import com.ixnoto.viewer.R.styleable as StyleableIds

class PxTextView: AppCompatTextView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): super(context, attrs, defStyleAttr) {
        val attributes = context.obtainStyledAttributes(attrs, StyleableIds.PxTextView)
        // The dimension is in pixels and toInt truncates it, so 47.9 becomes 47; 0 or a missing
        // attribute means intrinsic sizing.
        val compoundDrawableSize = attributes.getDimension(4, 0f).toInt()

        // Colors
        // null when the layout sets none: every Int is a color, white being -1.
        val compoundDrawableTint = if (attributes.hasValue(7)) attributes.getColor(7, -1) else null
        val compoundDrawableTintStart = if (attributes.hasValue(6)) attributes.getColor(6, -1) else null
        val compoundDrawableTintEnd = if (attributes.hasValue(3)) attributes.getColor(3, -1) else null
        val compoundDrawableTintTop = if (attributes.hasValue(9)) attributes.getColor(9, -1) else null
        val compoundDrawableTintBottom = if (attributes.hasValue(1)) attributes.getColor(1, -1) else null

        // Drawables
        val start = attributes.getResourceId(5, 0)
        // A resource id of 0 means no drawable for that side, and end, top and bottom follow the
        // same pattern.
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

        // setCompoundDrawablesRelative draws with the bounds a drawable already has, so the square
        // bounds are set first; with no size, the intrinsic-bounds variant measures each drawable
        // itself.
        if (compoundDrawableSize != 0) {
            start1?.setBounds(0, 0, compoundDrawableSize, compoundDrawableSize)
            end1?.setBounds(0, 0, compoundDrawableSize, compoundDrawableSize)
            top1?.setBounds(0, 0, compoundDrawableSize, compoundDrawableSize)
            bottom1?.setBounds(0, 0, compoundDrawableSize, compoundDrawableSize)
            setCompoundDrawablesRelative(start1, top1, end1, bottom1)
        } else {
            setCompoundDrawablesRelativeWithIntrinsicBounds(start1, top1, end1, bottom1)
        }

        // Positions follow compoundDrawablesRelative order: 0 start, 1 top, 2 end, 3 bottom. These
        // calls must come after the drawables are set, or there is nothing to tint.
        setCompoundDrawableTint(compoundDrawableTint, compoundDrawableTintStart, 0)
        setCompoundDrawableTint(compoundDrawableTint, compoundDrawableTintTop, 1)
        setCompoundDrawableTint(compoundDrawableTint, compoundDrawableTintEnd, 2)
        setCompoundDrawableTint(compoundDrawableTint, compoundDrawableTintBottom, 3)

        attributes.recycle()
    }

    /**
     * Tints the drawable at position, preferring the side color over the shared one; does nothing
     * when both are null or no drawable sits there.
     */
    fun setCompoundDrawableTint(compoundDrawableTint: Int?, compoundDrawableTintSide: Int?, position: Int) {
        if (compoundDrawableTint == null && compoundDrawableTintSide == null) {
            return
        }
        if (compoundDrawablesRelative[position] != null) {
            val colorToUse = compoundDrawableTintSide ?: compoundDrawableTint ?: return
            // mutate gives this drawable its own state, so the tint does not carry over to other
            // users of the same resource.
            compoundDrawablesRelative[position]?.mutate()?.setTint(colorToUse)
        }
    }
}
