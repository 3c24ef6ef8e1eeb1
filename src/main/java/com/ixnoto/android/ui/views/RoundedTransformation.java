/*
 * Implements Picasso's Transformation. transform paints the picture through a bitmap shader into a
 * new rounded rectangle, and key names every parameter so Picasso caches differently rounded
 * results apart.
 */
package com.ixnoto.android.ui.views;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * A Picasso transformation that rounds a picture's corners by a radius, leaving a transparent
 * margin around it; with square set, the picture is first cropped to its centre square.
 */
public class RoundedTransformation implements Transformation {

    private final int mRadius;
    private final int mMargin;
    private final boolean mSquare;

    public RoundedTransformation(int radius, int margin, boolean square) {
        mRadius = radius;
        mMargin = margin;
        mSquare = square;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap cropped = source;
        if (mSquare && width != height) {
            int size = Math.min(width, height);
            // A 400 by 300 picture becomes the 300 by 300 square that starts at x 50, y 0.
            cropped = Bitmap.createBitmap(source, (width - size) / 2, (height - size) / 2, size, size);
            width = size;
            height = size;
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader is not shifted, so the rectangle inset by mMargin cuts away the picture's
        // outer mMargin pixels and leaves them transparent rather than shrinking the picture.
        new Canvas(output).drawRoundRect(new RectF(mMargin, mMargin, width - mMargin, height - mMargin),
                mRadius, mRadius, paint);
        if (cropped != source) {
            cropped.recycle();
        }
        // Picasso expects the source to be recycled whenever a different bitmap is returned.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        return "rounded(radius=" + mRadius + ", margin=" + mMargin + ", square=" + mSquare + ")";
    }
}
