/*
 * Runs once after a layout pass of the anchor view and, only when the PinterestView is expanded,
 * animates the anchor in. A ViewScaler wraps the anchor's property animator, and the anchor is
 * placed halfway toward the PinterestView's center at half opacity, then animated back to its
 * place at full opacity over 100 ms. The two callback fields set on the scaler make popupHidden
 * true when that animation starts; when it ends, PinterestHideListener with action 1 sets it false
 * again and resets the children.
 */
package app.ui.gesture;

import androidx.core.view.ViewPropertyAnimatorCompat;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;

import com.ixnoto.components.views.pinterest.PinterestView;


/* Once the child view is laid out and the PinterestView is expanded,
 * slides the child in from halfway towards the PinterestView's center
 * point and fades it in.
 */
public final class PinterestLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final PinterestView pinterest;

    public final View anchor;

    public PinterestLayoutListener(final PinterestView pinterest,
            final View anchor) {
        super();
        this.pinterest = pinterest;
        this.anchor = anchor;
    }

    @Override
    public final void onGlobalLayout() {

        final View windowView = this.anchor;

        // Unregistering first makes this run once, so later layout passes do not start the
        // animation again.
        windowView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        PinterestView pinterestView = this.pinterest;

        final Rect windowViewHitRect = new Rect();
        // The hit rect is the anchor's area in its parent's coordinates.
        windowView.getHitRect(windowViewHitRect);

        if (pinterestView.expanded) {

            ViewScaler viewScaler = new ViewScaler(InputHelper.of(windowView));
            final InputHelper helper = viewScaler.helper;
            final ViewPropertyAnimatorCompat animator = viewScaler.viewCompat;

            // With centerX 300 and a hit-rect center of 200, the anchor starts 50 px toward the
            // center and slides back to 0.
            final float startTranslationX =
                    (pinterestView.centerX - windowViewHitRect.exactCenterX()) / 2.0F;
            if (helper.view != null) {
                helper.view.setTranslationX(startTranslationX);
            }

            final View animatedView = helper.view;
            if (animatedView != null) {
                // X is animated through the view's own animate(), while Y, alpha, duration and
                // interpolator go through the scaler's animator.
                animatedView.animate().translationX(0.0F);
            }

            final float startTranslationY =
                    (pinterestView.centerY - windowViewHitRect.exactCenterY()) / 2.0F;
            if (helper.view != null) {
                helper.view.setTranslationY(startTranslationY);
            }

            animator.translationY(0.0F);

            if (helper.view != null) {
                helper.view.setAlpha(0.5F);
            }
            animator.alpha(1.0F);

            // The animator starts on a later frame, so the duration and interpolator set here
            // still apply to the properties queued above.
            animator.setDuration(100L);
            animator.setInterpolator(new AccelerateInterpolator());

            // ViewCallback reads these fields only when the animation starts and ends, so setting
            // them after the properties are queued still takes effect.
            viewScaler.hideListenerRef = new PinterestHolder(pinterestView);
            viewScaler.showListenerRef =
                    new PinterestHideListener(pinterestView, 1);
        }
    }
}
