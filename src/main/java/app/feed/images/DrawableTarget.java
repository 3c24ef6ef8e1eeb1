/*
 * Reacts to image-load callbacks for one target object, whose role is set by the kind field. When
 * a load starts, kind 0 treats the target as an animated vector drawable and starts it. Any other
 * kind copies the target view's tint list onto the incoming drawable. When a load is cleared, only
 * kind 1 acts: it tints the drawable with the single color the view's tint list gives for its
 * current state. The target's real type must match its kind, since each branch casts it without a
 * check.
 */
package app.feed.images;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;

import app.core.AppGlobals;
import app.core.BaseApplication;
import com.ixnoto.viewer.upload.DeferredAction;

import drawables.DrawableTintHelper;
import graphics.AnimatedVectorCompatDrawable;
import graphics.DrawableCallback;
import widgets.TintedView;

public final class DrawableTarget extends DrawableCallback {
    public final Object target;
    public final int kind;

    @Override
    public void onLoadCleared(Drawable drawable) {
        switch (this.kind) {
            case 1:
                TintedView view = (TintedView) this.target;
                ColorStateList colorStateList = view.tintList;
                // Without a tint list the drawable is left as loaded.
                if (colorStateList != null) {
                    // getColorForState falls back to the list's default color when no state in
                    // stateSet matches, so a tint is always applied once a list exists.
                    DrawableTintHelper.setTint(drawable, colorStateList.getColorForState(view.stateSet, colorStateList.getDefaultColor()));
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                int sdkInt = Build.VERSION.SDK_INT;
                // On API 24 and up the target itself is started at once. Below that, a deferred
                // action carrying the incoming drawable, not the target, is posted to the main
                // handler.
                if (sdkInt >= 24) {
                    ((AnimatedVectorCompatDrawable) obj).start();
                    return;
                } else {
                    Context context = BaseApplication.context;
                    AppGlobals.getMainHandler().post(new DeferredAction(10, drawable));
                    return;
                }
            default:
                ColorStateList colorStateList = ((TintedView) obj).tintList;
                // As in onLoadCleared, a view with no tint list leaves the drawable untouched.
                if (colorStateList != null) {
                    DrawableTintHelper.setTintList(drawable, colorStateList);
                    return;
                }
                return;
        }
    }

    public DrawableTarget(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }
}
