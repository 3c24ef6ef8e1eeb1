/*
 * Inserts line breaks so a text fits a pixel width when measured with a TextView's paint.
 */
package com.ixnoto.core.utils;

import android.text.TextPaint;
import android.widget.TextView;

/**
 * Breaks a text into lines that fit a width in a text view's font, so that a view that wraps its
 * content grows no wider than that width.
 */
public final class TextFitUtils {

    private TextFitUtils() {
    }

    /**
     * Words go on a line while it fits {@code maxWidth} px; a word wider than that stands on a line
     * of its own. A null text gives an empty one.
     */
    public static CharSequence fitText(TextView textView, String text, int maxWidth) {
        if (text == null) {
            return "";
        }
        TextPaint paint = textView.getPaint();
        StringBuilder fitted = new StringBuilder();
        StringBuilder line = new StringBuilder();
        // Runs of whitespace collapse into single breaks or spaces; an empty or blank text gives
        // an empty result.
        for (String word : text.trim().split("\\s+")) {
            // With maxWidth 100, if "one two" measures 90 and "one two three" measures 140, the
            // output is one two, then a break, then three.
            if (line.length() > 0 && paint.measureText(line + " " + word) > maxWidth) {
                fitted.append(line).append('\n');
                line.setLength(0);
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
        }
        return fitted.append(line).toString();
    }
}
