/*
 * Point and number helpers: adding points, clamping, an integer floor modulo, linear
 * interpolation, and one step of matching a key path that collects CacheEntry results.
 */
package utils;

import android.graphics.PointF;

import helpers.HashCombiner;
import app.cache.CacheEntry;
import content.GearCardView;

import java.util.ArrayList;

public abstract class PointUtils {

    public static final PointF scratchPoint = new PointF();

    public static PointF add(PointF first, PointF second) {
        return new PointF(first.x + second.x, first.y + second.y);
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Both inputs are truncated to int first. For floorMod(-3.5, 2): -3 / 2 is -1, the signs
     * differ and there is a remainder, so the quotient becomes -2 and the result is 1. A divisor
     * whose magnitude is below 1 truncates to 0 and throws ArithmeticException.
     */
    public static int floorMod(float dividend, float divisor) {
        int x = (int) dividend;
        int y = (int) divisor;
        int quotient = x / y;
        // round the quotient towards negative infinity when the signs differ
        return x - (((x ^ y) < 0 && y * quotient != x) ? quotient - 1 : quotient) * y;
    }

    public static float lerp(float start, float end, float fraction) {
        return HashCombiner.lerp(end, start, fraction, start);
    }

    /**
     * On a name match at this depth, appends a CacheEntry built from parentEntry with the name
     * added to its keys, wrapped in a second entry that holds the element as its card. A mismatch
     * adds nothing, and a null parentEntry throws at getClass.
     */
    public static void addMatchingKeyPath(CacheEntry pattern, int depth, ArrayList results, CacheEntry parentEntry, GearCardView animatableElement) {
        if (pattern.matches(depth, animatableElement.getName())) {
            String name = animatableElement.getName();
            parentEntry.getClass();
            CacheEntry extendedEntry = new CacheEntry(parentEntry);
            extendedEntry.keys.add(name);
            CacheEntry resolvedEntry = new CacheEntry(extendedEntry);
            resolvedEntry.card = animatableElement;
            results.add(resolvedEntry);
        }
    }
}
