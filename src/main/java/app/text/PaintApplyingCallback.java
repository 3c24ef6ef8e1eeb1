/*
 * Font callback decorator. When a typeface arrives, it first applies it to the held TextPaint
 * through TextAppearance.applyFontToPaint, then forwards it to the wrapped callback with the same
 * immediate flag. Failure codes go straight to the wrapped callback and leave the paint untouched.
 */
package app.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import callbacks.TypefaceCallback;

public final class PaintApplyingCallback extends TypefaceCallback {
    public final Context context;
    public final TypefaceCallback callback;
    public final TextPaint paint;
    public final TextAppearance textAppearance;

    public PaintApplyingCallback(TextAppearance textAppearanceSpan, Context c, TextPaint textPaint, TypefaceCallback fontCallback) {
        this.textAppearance = textAppearanceSpan;
        this.context = c;
        this.paint = textPaint;
        this.callback = fontCallback;
    }

    @Override
    public void applyTypeface(Typeface typeface, boolean immediate) {
        this.textAppearance.applyFontToPaint(this.context, this.paint, typeface);
        this.callback.applyTypeface(typeface, immediate);
    }

    @Override
    public void onPanelStateChanged(int rc) {
        this.callback.onPanelStateChanged(rc);
    }
}
