/*
 * Wraps a FontLoadListener. It forwards the loaded typeface on success, or the fallback typeface
 * given at construction on failure. Once cancelled is set, both results are dropped.
 */
package app.text;

import android.graphics.Typeface;

import callbacks.TypefaceCallback;

public final class CancelableFontCallback extends TypefaceCallback {
    public boolean cancelled;
    public final FontLoadListener callback;
    public final Typeface fallbackTypeface;

    public CancelableFontCallback(FontLoadListener listener, Typeface typeface) {
        this.fallbackTypeface = typeface;
        this.callback = listener;
    }

    @Override
    public void applyTypeface(Typeface typeface, boolean immediate) {
        if (!this.cancelled) {
            this.callback.onFontLoaded(typeface);
        }
    }

    @Override
    public void onPanelStateChanged(int fontRequestFailReason) {
        if (!this.cancelled) {
            this.callback.onFontLoaded(this.fallbackTypeface);
        }
    }
}
