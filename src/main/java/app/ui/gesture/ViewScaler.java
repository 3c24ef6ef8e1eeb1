package app.ui.gesture;

import T.e0_2;
import T.o0_2;

import android.view.View;

import java.lang.ref.WeakReference;

@SuppressWarnings("unused")
public final class ViewScaler {

    public final o0_2 viewCompat;

    public final InputHelper helper;

    /**
     * Weak references: a target held nowhere else may be cleared, and the callbacks then skip it.
     */
    public WeakReference hideListenerRef;

    public WeakReference showListenerRef;

    public ViewScaler(final InputHelper helper) {

        super();
        this.viewCompat = e0_2.a(helper.view);
        this.helper = helper;

        // The callback holds this scaler weakly, so registering it does not keep the scaler alive.
        final ViewCallback callback = new ViewCallback();
        callback.ownerRef = new WeakReference<>(this);
        this.viewCompat.e(callback);
    }

    /**
     * Each axis is skipped if the view has been cleared.
     */
    public final void setScale(final float scale) {

        final View scaleXView = (View) this.viewCompat.a.get();
        if (scaleXView != null) {
            scaleXView.animate().scaleX(scale);
        }

        final View scaleYView = (View) this.viewCompat.a.get();
        if (scaleYView != null) {
            scaleYView.animate().scaleY(scale);
        }
    }
}
