package app.ui.gesture;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import android.view.View;


@SuppressWarnings("unused")
public final class ViewScaler {

    public final ViewPropertyAnimatorCompat viewCompat;

    public final InputHelper helper;

    /**
     * Held strongly, so a target held nowhere else still runs when its animation starts or ends.
     */
    public PinterestHolder hideListenerRef;

    public PinterestAnimationCallback showListenerRef;

    public ViewScaler(final InputHelper helper) {

        super();
        this.viewCompat = ViewCompat.animate(helper.view);
        this.helper = helper;

        // The callback holds this scaler, so the view's animator keeps it alive until the callbacks run.
        final ViewCallback callback = new ViewCallback();
        callback.ownerRef = this;
        this.viewCompat.setListener(callback);
    }

    /** The animator of the view, as PinterestView calls it. */
    public final ViewPropertyAnimatorCompat getAnimator() {
        return viewCompat;
    }

    /**
     * Each axis is skipped if the view has been cleared.
     */
    public final void setScale(final float scale) {

        final View scaleXView = this.helper.view;
        if (scaleXView != null) {
            scaleXView.animate().scaleX(scale);
        }

        final View scaleYView = this.helper.view;
        if (scaleYView != null) {
            scaleYView.animate().scaleY(scale);
        }
    }
}
