/*
 * Handles the boundaries between cycles of the spinner's animator. On each repeat it applies the
 * last frame, makes it the next cycle's start, moves to the next color, and then either ends the
 * restarting pass or counts a cycle.
 */
package app.ui.animation;

import android.animation.Animator;

import androidx.annotation.NonNull;

public final class ProgressAnimatorListener implements Animator.AnimatorListener {

    public final CircularProgressDrawable drawable;

    public final RingState ring;

    public ProgressAnimatorListener(final CircularProgressDrawable drawable,
            final RingState ring) {

        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public final void onAnimationCancel(@NonNull final Animator animation) {

    }

    @Override
    public final void onAnimationEnd(@NonNull final Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(@NonNull final Animator animation) {

        final CircularProgressDrawable drawable = this.drawable;
        final RingState ring = this.ring;

        // force makes updateRingState apply t = 1, which ordinary update frames skip.
        drawable.updateRingState(1.0F, ring, true);

        ring.startTrimStart = ring.startTrim;
        ring.endTrimStart = ring.endTrim;
        ring.rotationStart = ring.rotation;

        // Wraps back to 0 after the last color.
        ring.setColorIndex((ring.colorIndex + 1) % ring.colors.length);

        if (drawable.restarting) {

            // Finished restarting, snap back to regular progress
            drawable.restarting = false;
            // Starting again at 1332 ms fires onAnimationStart once more, which sets rotationCount
            // back to 0.
            animation.cancel();
            animation.setDuration(1332L);
            animation.start();
            if (ring.showArrow) {
                ring.showArrow = false;
            }
        } else {
            drawable.rotationCount++;
        }
    }

    @Override
    public final void onAnimationStart(@NonNull final Animator animation) {

        // Every start, including the switch out of restarting, counts cycles from zero again.
        this.drawable.rotationCount = 0;
    }
}
