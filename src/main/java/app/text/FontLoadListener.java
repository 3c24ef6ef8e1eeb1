/*
 * Receives the typeface picked once a font load succeeds or falls back.
 */
package app.text;

import android.graphics.Typeface;

public interface FontLoadListener {
    void onFontLoaded(Typeface typeface);
}
