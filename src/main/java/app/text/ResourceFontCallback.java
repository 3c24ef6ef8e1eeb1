/*
 * Passes the results of a resource font load into a TextAppearance. On success it stores the
 * typeface re-created with textStyle, marks the font loaded and forwards the typeface with
 * immediate set to false.
 */
package app.text;

import android.graphics.Typeface;

import callbacks.TypefaceCallback;
import resources.FontCallback;

public final class ResourceFontCallback extends FontCallback {
    public final TypefaceCallback callback;
    public final TextAppearance textAppearance;

    public ResourceFontCallback(TextAppearance textAppearance, TypefaceCallback fontCallback) {
        this.textAppearance = textAppearance;
        this.callback = fontCallback;
    }

    @Override
    public void onFontRetrievalFailed(int i) {
        // Marking the font loaded on failure makes later getFontSync calls return the stored
        // typeface instead of loading again.
        this.textAppearance.fontLoaded = true;
        this.callback.onPanelStateChanged(i);
    }

    @Override
    public void onFontRetrieved(Typeface typeface) {
        int b = this.textAppearance.textStyle;
        Typeface create = Typeface.create(typeface, b);
        this.textAppearance.typeface = create;
        this.textAppearance.fontLoaded = true;
        this.callback.applyTypeface(this.textAppearance.typeface, false);
    }
}
