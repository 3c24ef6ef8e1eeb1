/*
 * When an animation ends, pans the view by the correction offset reported for its current
 * transform; cancel, repeat and start do nothing.
 */
package app.zoom;

import android.animation.Animator;
import android.graphics.RectF;

public final class CenterAfterAnimationListener implements Animator.AnimatorListener {
    public final GearCardView view;

    public CenterAfterAnimationListener(GearCardView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator arg0) {
    }

    @Override
    public final void onAnimationEnd(Animator arg0) {
        RectF coords = view.getCorrection(view.transform);
        float deltaX = coords.left, deltaY = coords.top;
        // The pan is skipped when both offsets are zero.
        if(deltaX != 0 || deltaY != 0) view.panBy(deltaX, deltaY);
    }

    @Override
    public final void onAnimationRepeat(Animator arg0) {
    }

    @Override
    public final void onAnimationStart(Animator arg0) {
    }
}
