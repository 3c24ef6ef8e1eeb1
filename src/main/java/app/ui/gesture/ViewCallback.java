package app.ui.gesture;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

import java.lang.ref.WeakReference;

public final class ViewCallback implements ViewPropertyAnimatorListener {

    public WeakReference ownerRef;

    @Override
    public final void onAnimationCancel(View view) {

    }

    @Override
    public final void onAnimationEnd(View view) {

        // Returns silently when the owner or its show callback has been cleared.
        final ViewScaler owner = (ViewScaler) this.ownerRef.get();

        if (owner == null) {

            return;
        }

        if (owner.showListenerRef != null) {

            final PinterestAnimationCallback showCallback = (PinterestAnimationCallback)
                    owner.showListenerRef.get();

            if (showCallback == null) {

                return;
            }

            showCallback.onAnimationComplete();
        }
    }

    @Override
    public final void onAnimationStart(View view) {

        // Returns silently when the owner or its hide target has been cleared. Otherwise it only
        // sets popupHidden.
        final ViewScaler owner = (ViewScaler) this.ownerRef.get();

        if (owner == null) {

            return;
        }

        if (owner.hideListenerRef != null) {

            final PinterestHolder hideCallback = (PinterestHolder)
                    owner.hideListenerRef.get();

            if (hideCallback == null) {

                return;
            }

            hideCallback.view.popupHidden = true;
        }
    }
}
