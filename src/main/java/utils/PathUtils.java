/*
 * Geometry helpers: trimPath cuts a path down to a window given as fractions of its length,
 * wrapping around the ends; getMatrixScale measures how much a matrix stretches a vector of length
 * 1. There are also a display density lookup and a close that ignores checked exceptions. trimPath
 * and getMatrixScale take their scratch PathMeasure, Path objects and float array from the static
 * holders and overwrite them on each call.
 */
package utils;

import holders.DateFormatHolder;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;

import java.io.Closeable;

public abstract class PathUtils {
    public static final DateFormatHolder pointsLocal = new DateFormatHolder(28);
    public static final DateFormatHolder measureLocal = new DateFormatHolder(25);
    public static final DateFormatHolder pathLocal = new DateFormatHolder(26);
    public static final DateFormatHolder pathLocal2 = new DateFormatHolder(27);
    public static final float halfSqrt2 = ((float) Math.sqrt(2.0d)) / 2.0f;

    public static void trimPath(Path path, float start, float end, float offset) {
        PathMeasure pathMeasure = (PathMeasure) measureLocal.get();
        Path trimmedPath = (Path) pathLocal.get();
        Path extraPath = (Path) pathLocal2.get();
        pathMeasure.setPath(path, false);
        float length = pathMeasure.getLength();
        // A start of 1 with an end of 0 returns before anything changes, leaving the path as it
        // was.
        if (start == 1.0f && end == 0.0f) {
            return;
        }
        // Paths shorter than 1, and windows that cover about the whole path (end minus start
        // within 0.01 of 1), are also left untouched.
        if (length < 1.0f || Math.abs((end - start) - 1.0f) < 0.01d) {
            return;
        }
        // Example: with length 100, start 0.2, end 0.6 and offset 0.5, the window becomes 70 to
        // 110. The segment from 70 to 100 is joined with the wrapped segment from 0 to 10.
        float startLength = start * length;
        float endLength = end * length;
        float min = Math.min(startLength, endLength);
        float max = Math.max(startLength, endLength);
        float offsetLength = offset * length;
        float newStart = min + offsetLength;
        float newEnd = max + offsetLength;
        // Both ends are wrapped only when both lie past the length; floorMod returns an int, so
        // the wrapped values lose their fractional part.
        if (newStart >= length && newEnd >= length) {
            newStart = PointUtils.floorMod(newStart, length);
            newEnd = PointUtils.floorMod(newEnd, length);
        }
        if (newStart < 0.0f) {
            newStart = PointUtils.floorMod(newStart, length);
        }
        if (newEnd < 0.0f) {
            newEnd = PointUtils.floorMod(newEnd, length);
        }
        // An empty window clears the whole path.
        if (newStart == newEnd) {
            path.reset();
            return;
        }
        // Start can only exceed end here because of wrapping, so start moves back one length and
        // the newStart < 0 branch below adds the piece from the path's tail.
        if (newStart >= newEnd) {
            newStart -= length;
        }
        trimmedPath.reset();
        // PathMeasure.getSegment clamps its distances to 0..length, so this call draws only the
        // in-range part; the branches below add the part that wrapped.
        pathMeasure.getSegment(newStart, newEnd, trimmedPath, true);
        // wrap the part that runs past either end of the path
        if (newEnd > length) {
            extraPath.reset();
            pathMeasure.getSegment(0.0f, newEnd % length, extraPath, true);
            trimmedPath.addPath(extraPath);
        } else if (newStart < 0.0f) {
            extraPath.reset();
            pathMeasure.getSegment(newStart + length, length, extraPath, true);
            trimmedPath.addPath(extraPath);
        }
        // The caller's path is overwritten in place with the trimmed result.
        path.set(trimmedPath);
    }

    /**
     * Reads the density from Resources.getSystem() rather than from any app Context.
     */
    public static float getDisplayDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Maps the origin and the point (√2/2, √2/2), which is a vector of length 1, then returns the
     * distance between the mapped points; a uniform scale by 3 gives 3.
     */
    public static float getMatrixScale(Matrix matrix) {
        float[] points = (float[]) pointsLocal.get();
        points[0] = 0.0f;
        points[1] = 0.0f;
        float f = halfSqrt2;
        points[3] = f;
        points[2] = f;
        matrix.mapPoints(points);
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
    }

    /**
     * Runtime exceptions from close, including the NullPointerException from a null argument, are
     * rethrown; only checked exceptions are swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }
}
