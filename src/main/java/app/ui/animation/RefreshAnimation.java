/*
 * Maps the 0-to-1 progress of a view Animation onto a SwipeRefreshLayout, chosen by animationType:
 * 0 passes rising progress and 1 falling progress to setAnimationProgress, 2 moves the spinner and
 * shrinks the drawable's arrow, and any other value passes the progress to the layout's k.
 */
package app.ui.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshAnimation extends Animation {

    public final int animationType;

    public final SwipeRefreshLayout refreshLayout;

    public RefreshAnimation(final SwipeRefreshLayout refreshLayout,
            final int animationType) {
        super();
        this.animationType = animationType;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void applyTransformation(final float interpolatedTime,
            final Transformation transformation) {

        switch (this.animationType) {

            // Grow the spinner.
            case 0:
                this.refreshLayout.setAnimationProgress(
                        interpolatedTime);
                return;

            // Shrink the spinner.
            case 1:
                this.refreshLayout.setAnimationProgress(
                        1.0F - interpolatedTime);
                return;

            // Move the spinner to its refreshing position and shrink the arrow.
            case 2: {
                final SwipeRefreshLayout layout = this.refreshLayout;
                // With y 80, x -16 and w 10, endTarget is 64, and halfway the position is 10 + 27
                // = 37; the argument passed is that position minus u's current top.
                final int endTarget = layout.y - Math.abs(layout.x);
                final int from = layout.w;
                layout.setTargetOffsetTopAndBottom(
                        from + (int) ((endTarget - from) * interpolatedTime)
                                - layout.u.getTop());
                final CircularProgressDrawable progress = layout.A;
                // The arrow goes from full size at 0 to nothing at 1, and the comparison skips the
                // write when the value has not changed.
                final float arrowScale = 1.0F - interpolatedTime;
                final RingState ring = progress.state;
                if (arrowScale != ring.arrowScale) {
                    ring.arrowScale = arrowScale;
                }
                progress.invalidateSelf();
                return;
            }

            default:
                this.refreshLayout.k(interpolatedTime);
                return;
        }
    }

}
