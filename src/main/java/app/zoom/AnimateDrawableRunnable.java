/*
 * Defers one call to owner.applyDrawable with the drawable, matrix and translation captured at
 * construction, so the call can be posted and run later.
 */
package app.zoom;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

public final class AnimateDrawableRunnable implements Runnable {

    public final GearCardView owner;
    public final Drawable drawable;
    public final Matrix matrix;
    public final float translateX;
    public final float translateY;

    public AnimateDrawableRunnable(GearCardView owner, Drawable drawable, Matrix matrix, float translateX, float translateY) {
        this.owner = owner;
        this.drawable = drawable;
        this.matrix = matrix;
        this.translateX = translateX;
        this.translateY = translateY;
    }

    @Override
    public final void run() {

        float tX = translateX;
        float tY = translateY;
        // The arguments are passed exactly as they were captured; the runnable holds no other
        // state.
        owner.applyDrawable(drawable, matrix, tX, tY);
    }
}
