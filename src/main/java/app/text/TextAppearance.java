/*
 * Reads a text appearance style and applies its size, style, colors, shadow, letter spacing and
 * typeface to a TextPaint. The typeface comes from a font resource when fontId is set, loaded
 * either synchronously or through a ResourceFontCallback; otherwise it comes from the family name
 * or typefaceIndex. typeface and fontLoaded are state shared with the callback classes.
 * updateDrawState runs updateMeasureState, which picks the typeface and calls applyFontToPaint.
 */
package app.text;

import resources.FontCallback;
import resources.ResourceFonts;

import views.ViewFinder;

import widget.ReactionImageView;

import fonts.ResultUtils;

import callbacks.TypefaceCallback;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

public final class TextAppearance {
    public float textSize;
    public final int typefaceIndex;
    public final String fontFamily;
    public final ColorStateList textColor;

    public final int fontId;

    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;

    public final float letterSpacing;
    public final boolean hasLetterSpacing;

    /**
     * Starts as null and is filled by createFallbackTypeface, getFontSync or ResourceFontCallback,
     * each of which applies textStyle.
     */
    public Typeface typeface;
    /**
     * Once true, getFontSync and getFontAsync use the stored typeface without loading. It is set
     * after any finished load attempt, failed or not, and by getFontAsync when fontId is 0.
     */
    public boolean fontLoaded = false;

    public final int textStyle;

    public TextAppearance(Context context, int textAppearance) {
        // Indexes into textAppearanceAttrs: 0 is size, 1 is typeface index (default 1), 2 is style
        // (default 0), 3 is text color, and 6 to 9 are shadow color, dx, dy and radius.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(textAppearance, ReactionImageView.textAppearanceAttrs);
        this.textSize = obtainStyledAttributes.getDimension(0, 0.0f);
        this.textColor = ViewFinder.getColorStateList(context, obtainStyledAttributes, 3);
        ViewFinder.getColorStateList(context, obtainStyledAttributes, 4);
        ViewFinder.getColorStateList(context, obtainStyledAttributes, 5);
        this.textStyle = obtainStyledAttributes.getInt(2, 0);
        this.typefaceIndex = obtainStyledAttributes.getInt(1, 1);
        // Index 12 is used instead of 10 when it has a value. The chosen index supplies both the
        // font resource id, 0 when there is none, and the family name.
        int fontFamily = obtainStyledAttributes.hasValue(12) ? 12 : 10;
        this.fontId = obtainStyledAttributes.getResourceId(fontFamily, 0);
        this.fontFamily = obtainStyledAttributes.getString(fontFamily);
        obtainStyledAttributes.getBoolean(14, false);
        this.shadowColor = ViewFinder.getColorStateList(context, obtainStyledAttributes, 6);
        this.shadowDx = obtainStyledAttributes.getFloat(7, 0.0f);
        this.shadowDy = obtainStyledAttributes.getFloat(8, 0.0f);
        this.shadowRadius = obtainStyledAttributes.getFloat(9, 0.0f);
        obtainStyledAttributes.recycle();
        // hasLetterSpacing records whether the attribute was given at all, so the 0 default is not
        // taken as an explicit spacing.
        TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(textAppearance, ReactionImageView.letterSpacingAttrs);
        this.hasLetterSpacing = obtainStyledAttributes2.hasValue(0);
        this.letterSpacing = obtainStyledAttributes2.getFloat(0, 0.0f);
        obtainStyledAttributes2.recycle();
    }

    /**
     * Resolves the typeface at once when it can, through a synchronous load or the fallback, and
     * then calls the callback immediately. Otherwise it starts a resource load whose
     * ResourceFontCallback stores the result and calls back later.
     */
    public final void getFontAsync(Context context, TypefaceCallback callback) {
        if (hasFontResource(context)) {
            getFontSync(context);
        } else {
            createFallbackTypeface();
        }
        int i = this.fontId;
        // With no font resource the current typeface is final, so the callback runs at once with
        // immediate set to true.
        if (i == 0) {
            this.fontLoaded = true;
        }
        if (this.fontLoaded) {
            callback.applyTypeface(this.typeface, true);
            return;
        }
        try {
            FontCallback fontCallback = new ResourceFontCallback(this, callback);
            ThreadLocal threadLocal = ResourceFonts.typedValueCache;
            // A restricted context is not asked to load; failure code -4 goes to the callback
            // instead.
            if (context.isRestricted()) {
                fontCallback.callbackFailAsync(-4);
            } else {
                ResourceFonts.loadFont(context, i, new TypedValue(), 0, fontCallback, false, false);
            }
        } catch (Resources.NotFoundException e) {
            // Failures thrown while starting the load also mark the font loaded, so later calls
            // stop trying. The callback gets code 1 for a missing resource and -3 for anything
            // else.
            this.fontLoaded = true;
            callback.onPanelStateChanged(1);
        } catch (Exception e) {
            this.fontLoaded = true;
            callback.onPanelStateChanged(-3);
        }
    }

    /**
     * Returns true only when fontId is set, the context is not restricted and loadFont, called
     * with no callback and its last flag true, returns a typeface. That typeface itself is
     * discarded.
     */
    public final boolean hasFontResource(Context context) {
        Typeface result;
        int fontResId = this.fontId;
        if (fontResId != 0) {
            ThreadLocal threadLocal = ResourceFonts.typedValueCache;
            if (context.isRestricted()) {
                result = null;
            } else {
                result = ResourceFonts.loadFont(context, fontResId, new TypedValue(), 0, null, false, true);
            }
        } else {
            result = null;
        }
        return result != null;
    }

    /**
     * Called when the typeface needs the colors of the text.
     * 
     * @param context the Context that will be used to resolve the font resource
     * @param textPaint the paint to which the color will be applied
     * @param fontCallback called on the current thread or on another thread if there is a
     *     font resource that needs to be loaded
     */
    public final void updateDrawState(Context context, TextPaint textPaint, TypefaceCallback fontCallback) {
        this.updateMeasureState(context, textPaint, fontCallback);
        int colorStateList = 0;
        if (this.textColor != null) {
            colorStateList = this.textColor.getColorForState(textPaint.drawableState, this.textColor.getDefaultColor());
        } else {
            // -16777216 is opaque black, used when the appearance has no text color.
            colorStateList = -16777216;
        }
        textPaint.setColor(colorStateList);
        int shadowColor = 0;
        if (this.shadowColor != null) {
            shadowColor = this.shadowColor.getColorForState(textPaint.drawableState, this.shadowColor.getDefaultColor());
        }
        // Without a shadow color the color stays 0, which is fully transparent.
        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, shadowColor);
    }

    /**
     * Called when the typeface need the size metrics of the text.
     * 
     * @param context the Context that will be used to resolve the font resource
     * @param textPaint the paint to which the sizes will be applied
     * @param fontCallback called on the current thread or on another thread if there is a
     *     font resource that needs to be loaded
     */
    public final void updateMeasureState(Context context, TextPaint textPaint, TypefaceCallback fontCallback) {
        // A font that hasFontResource finds is applied at once through getFontSync.
        if (hasFontResource(context)) {
            this.applyFontToPaint(context, textPaint, this.getFontSync(context));
        } else {
            this.createFallbackTypeface();
            this.applyFontToPaint(context, textPaint, this.typeface);
            // The fallback is drawn now. PaintApplyingCallback applies the real font to this same
            // paint when it arrives, then notifies fontCallback.
            getFontAsync(context, new PaintApplyingCallback(this, context, textPaint, fontCallback));
        }
    }

    public final void applyFontToPaint(Context context, TextPaint textPaint, Typeface typeface) {
        // A non-null result from adjustForConfiguration replaces the given typeface; a null result
        // keeps the original.
        Typeface createAsConfiguration = ResultUtils.adjustForConfiguration(context.getResources().getConfiguration(), typeface);
        if (createAsConfiguration != null) {
            typeface = createAsConfiguration;
        }
        textPaint.setTypeface(typeface);

        // Only style bits the typeface lacks are faked. textStyle 3 (bold italic) on a bold
        // typeface (style 1) gives ~1 & 3 = 2, so there is no fake bold and a skew of -0.25 for
        // italic.
        int style = (~typeface.getStyle()) & this.textStyle;
        textPaint.setFakeBoldText((style & 1) != 0);
        float skew = 0.0f;
        if ((style & 2) != 0) {
            skew = -0.25f;
        }
        textPaint.setTextSkewX(skew);
        textPaint.setTextSize(this.textSize);
        // Without the attribute, the paint keeps whatever letter spacing it already had.
        if (this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }

    /**
     * Fills typeface only when it is null, first from fontFamily and then from typefaceIndex,
     * applying textStyle each time; an existing typeface is kept.
     */
    public final void createFallbackTypeface() {
        Typeface retval = this.typeface;
        int b = this.textStyle;
        if (retval == null) {
            String str = this.fontFamily;
            if (str != null) {
                this.typeface = Typeface.create(str, b);
            }
        }
        if (this.typeface == null) {
            // typefaceIndex defaults to 1, so an appearance with neither a family nor an index
            // gets sans serif.
            switch (this.typefaceIndex) {
                case 1:
                    this.typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    this.typeface = Typeface.SERIF;
                    break;
                case 3:
                    this.typeface = Typeface.MONOSPACE;
                    break;
                default:
                    this.typeface = Typeface.DEFAULT;
                    break;
            }
            this.typeface = Typeface.create(this.typeface, b);
        }
    }

    public final Typeface getFontSync(Context context) {
        if (this.fontLoaded) {
            return this.typeface;
        }
        // A restricted context skips the load and goes straight to the fallback.
        if (!context.isRestricted()) {
            try {
                int fontResId = this.fontId;
                ThreadLocal threadLocal = ResourceFonts.typedValueCache;
                Typeface typeface;
                if (context.isRestricted()) {
                    typeface = null;
                } else {
                    typeface = ResourceFonts.loadFont(context, fontResId, new TypedValue(), 0, null, false, false);
                }
                // A null result clears any earlier typeface so the fallback rebuilds it; if
                // loadFont throws, the earlier typeface is kept.
                this.typeface = typeface;
                if (typeface != null) {
                    this.typeface = Typeface.create(typeface, this.textStyle);
                }
            } catch (Exception e) {
                // a failed load falls back to the default typeface below
            }
        }
        this.createFallbackTypeface();
        // This is set even when only the fallback was found, so later calls return the same
        // typeface without retrying the resource.
        this.fontLoaded = true;
        return this.typeface;
    }
}
