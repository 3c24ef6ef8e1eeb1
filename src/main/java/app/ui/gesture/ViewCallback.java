package app.ui.gesture;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;


public final class ViewCallback implements ViewPropertyAnimatorListener {

    public ViewScaler ownerRef;

    @Override
    public final void onAnimationCancel(View view) {

    }

    @Override
    public final void onAnimationEnd(View view) {

        // Returns silently when the owner or its show callback has not been set.
        final ViewScaler owner = this.ownerRef;

        if (owner == null) {

            return;
        }

        if (owner.showListenerRef != null) {

            final PinterestAnimationCallback showCallback =
                    owner.showListenerRef;

            if (showCallback == null) {

                return;
            }

            showCallback.onAnimationComplete();
        }
    }

    @Override
    public final void onAnimationStart(View view) {

        // Returns silently when the owner or its hide target has not been set. Otherwise it only
        // sets popupHidden.
        final ViewScaler owner = this.ownerRef;

        if (owner == null) {

            return;
        }

        if (owner.hideListenerRef != null) {

            final PinterestHolder hideCallback =
                    owner.hideListenerRef;

            if (hideCallback == null) {

                return;
            }

            hideCallback.view.popupHidden = true;
        }
    }
}
