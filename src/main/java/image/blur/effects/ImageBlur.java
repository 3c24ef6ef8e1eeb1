/*
 * A builder for a blurred copy of a bitmap. Set the options, call from, then call into last, which
 * does all the work on the calling thread. into reads the source, so from must come first. Every
 * option has a default, giving radius 1, sampling 1, no tint and no fade.
 */
package image.blur.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

/**
 * Blurs a bitmap into an image view: the bitmap is scaled down by the sampling factor, box-blurred
 * with the radius, covered with the colour and faded in over the given milliseconds.
 */
public final class ImageBlur {

    private final Context context;
    /**
     * Radius and sampling are kept at 1 or more by their setters.
     */
    private int radius = 1;
    private int sampling = 1;
    private int color = Color.TRANSPARENT;
    /**
     * Zero or negative means the blurred image is set without a fade.
     */
    private int duration = 0;
    private Bitmap source;

    private ImageBlur(Context context) {
        this.context = context;
    }

    public static ImageBlur with(Context context) {
        return new ImageBlur(context);
    }

    public ImageBlur radius(int radius) {
        this.radius = Math.max(1, radius);
        return this;
    }

    public ImageBlur sampling(int sampling) {
        this.sampling = Math.max(1, sampling);
        return this;
    }

    public ImageBlur color(int color) {
        this.color = color;
        return this;
    }

    public ImageBlur animate(int duration) {
        this.duration = duration;
        return this;
    }

    public ImageBlur from(Bitmap bitmap) {
        this.source = bitmap;
        return this;
    }

    public void into(ImageView view) {
        // Dividing by sampling shrinks the work: 1000x600 at sampling 4 becomes 250x150. max(1)
        // keeps a dimension from reaching 0 when the source is smaller than the sampling.
        int width = Math.max(1, source.getWidth() / sampling);
        int height = Math.max(1, source.getHeight() / sampling);
        // The scaled bitmap is copied as mutable ARGB_8888, because setPixels and the Canvas below
        // need to write to it.
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // A horizontal pass followed by a vertical one gives a two-dimensional box blur at a
        // per-pixel cost linear in the radius.
        boxBlur(pixels, width, height, radius, true);
        boxBlur(pixels, width, height, radius, false);
        small.setPixels(pixels, 0, width, 0, 0, width, height);
        Paint paint = new Paint();
        // SRC_ATOP paints the colour only where the bitmap already has alpha. The default
        // transparent colour adds no tint.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        new Canvas(small).drawBitmap(small, 0, 0, paint);

        Drawable blurred = new BitmapDrawable(context.getResources(), small);
        if (duration > 0) {
            // With no drawable yet, the fade starts from transparent.
            Drawable current = view.getDrawable() != null ? view.getDrawable() : new ColorDrawable(Color.TRANSPARENT);
            TransitionDrawable transition = new TransitionDrawable(new Drawable[]{current, blurred});
            view.setImageDrawable(transition);
            // The transition crossfades from the old image to the blurred one over duration
            // milliseconds.
            transition.startTransition(duration);
        } else {
            view.setImageDrawable(blurred);
        }
    }

    /** One pass of a box blur along rows (horizontal) or columns, each channel averaged over 2r+1 pixels. */
    private static void boxBlur(int[] pixels, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // Each row or column is copied out first, so every average reads unblurred values from
        // this pass, not ones already written.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts the pixels used. With r=2, pixel
                // 0 averages 3 pixels, not 5.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = line[k];
                    // The unsigned shift keeps alpha in 0..255; a signed shift would make it
                    // negative for opaque pixels.
                    a += p >>> 24;
                    red += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                pixels[horizontal ? l * width + i : i * width + l] = Color.argb(a / n, red / n, g / n, b / n);
            }
        }
    }
}
