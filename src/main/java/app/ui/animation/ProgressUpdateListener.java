/*
 * Drives each animation frame: it reads the animator's 0-to-1 value, sets the blended color,
 * recomputes the ring and asks for a redraw, in that order, so draw sees the new state.
 */
package app.ui.animation;

import android.animation.ValueAnimator;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final CircularProgressDrawable drawable;

    public final RingState ring;

    public ProgressUpdateListener(final CircularProgressDrawable drawable,
            final RingState ring) {

        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {

        // The cast holds because the animator is built with ofFloat.
        final float interpolatedTime = (float) animation.getAnimatedValue();
        CircularProgressDrawable.updateArgbColor(interpolatedTime, this.ring);
        this.drawable.updateRingState(interpolatedTime, this.ring, false);
        this.drawable.invalidateSelf();
    }
}
