/*
 * A Material text field that draws a fixed prefix string at its left edge as a compound drawable.
 * The drawable paints with the field's own paint, text colour and first-line baseline, so the
 * prefix looks like part of the text. The colour list is taken once at construction. The prefix's
 * size is measured when setPrefix is called.
 */
package com.ixnoto.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.rengwuxian.materialedittext.MaterialEditText;

public class PrefixedMaterialEditText extends MaterialEditText {

    private ColorStateList textColors;

    public PrefixedMaterialEditText(Context context) {
        this(context, null);
    }

    public PrefixedMaterialEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PrefixedMaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // textColors is assigned only here, so the prefix keeps the colours the field had at
        // construction.
        textColors = getTextColors();
    }

    public void setPrefix(String prefix) {
        // Each call installs a new drawable on the left and sets the top, right and bottom
        // drawables to null.
        setCompoundDrawables(new PrefixDrawable(prefix), null, null, null);
    }

    private class PrefixDrawable extends Drawable {

        private String prefix = "";

        public PrefixDrawable(String prefix) {
            this.prefix = prefix;
            // The width is the measured prefix plus a 2 px gap, truncated to an int: a prefix
            // measuring 30.4 px gives a width of 32. The height is the text size.
            setBounds(0, 0, (int) (getPaint().measureText(prefix) + 2), (int) getTextSize());
        }

        @Override
        public void draw(Canvas canvas) {
            Paint paint = getPaint();
            // The colour follows the field's current drawable state, such as focused or disabled,
            // and falls back to 0 when the list has no match.
            paint.setColor(textColors.getColorForState(getDrawableState(), 0));
            // getLineBounds returns the first line's baseline, so the prefix is drawn on the same
            // baseline as the typed text.
            int baseOffset = getLineBounds(0, null);
            canvas.drawText(prefix, 0, canvas.getClipBounds().top + baseOffset, paint);
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return 1;
        }
    }
}
