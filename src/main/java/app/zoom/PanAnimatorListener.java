/*
 * Turns two value animators, one for each axis, into step-by-step pans of the owner on every
 * frame, then asks for a redraw.
 */
package app.zoom;

import android.animation.ValueAnimator;

    public final class PanAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

        public float lastX;
        public float lastY;
        public final ValueAnimator xAnimator, yAnimator;
        public final GearCardView owner;

        public PanAnimatorListener(GearCardView owner, ValueAnimator xAnimator, ValueAnimator yAnimator) {
            this.owner = owner;
            this.xAnimator = xAnimator;
            this.yAnimator = yAnimator;
            this.lastX = 0;
            this.lastY = 0;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
            float xValue = (float) xAnimator.getAnimatedValue();
            float yValue = (float) yAnimator.getAnimatedValue();

            // Animated values are cumulative, so only the change since the last frame is panned.
            // For example, values 10 then 25 pan by 10 then 15. lastX and lastY start at 0, so the
            // first update pans by the full value.
            float panXDelta = xValue - lastX;
            float panYDelta = yValue - lastY;
            owner.panBy(panXDelta, panYDelta);

            lastX = xValue;
            lastY = yValue;

            owner.postInvalidateOnAnimation();
        }
    }
