package com.ixnoto.core.utils;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;

/**
 * View helpers of the older screens: tinting, rounded backgrounds and whether a view shows on screen.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** An image view's image takes the colour; any other view's background does. */
    public static void tint(View view, int color) {
        ColorStateList tint = ColorStateList.valueOf(color);
        if (view instanceof ImageView) {
            ImageViewCompat.setImageTintList((ImageView) view, tint);
        } else {
            ViewCompat.setBackgroundTintList(view, tint);
        }
    }

    /** Rounds the corners of a shape background; other backgrounds are left as they are. */
    public static void setCornerRadius(View view, float radius) {
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setCornerRadius(radius);
        }
    }

    /**
     * True when the view is shown and at least {@code minVisiblePx} of its height (all of it, for a
     * shorter view) lies on screen.
     */
    public static boolean isVisibleOnScreen(View view, int minVisiblePx) {
        if (!view.isShown()) {
            return false;
        }
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible)) {
            return false;
        }
        return visible.height() >= Math.min(minVisiblePx, view.getHeight());
    }
}
