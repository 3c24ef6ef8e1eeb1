/*
 * ImageView that passes the start and end of its own view animation to an optional listener, and
 * whose background color can only be changed when the background is a ShapeDrawable.
 */
package app.ui.animation;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.view.animation.Animation;
import android.widget.ImageView;

public final class RefreshImageView extends ImageView {

    public Animation.AnimationListener animationListener;

    public int backgroundColor;

    public RefreshImageView(final Context context) {
        super(context);
    }

    @Override
    public final void onAnimationEnd() {
        super.onAnimationEnd();

        // With no listener set, only the superclass handling runs.
        if (this.animationListener != null) {

            this.animationListener.onAnimationEnd(this.getAnimation());
        }
    }

    @Override
    public final void onAnimationStart() {
        super.onAnimationStart();

        if (this.animationListener != null) {

            this.animationListener.onAnimationStart(this.getAnimation());
        }
    }

    @Override
    public final void onMeasure(
            final int widthMeasureSpec,
            final int heightMeasureSpec) {

        // Measures exactly as ImageView does.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void setBackgroundColor(final int color) {

        // Only a ShapeDrawable background is recolored; for any other background the call does
        // nothing, not even the superclass behavior, and backgroundColor keeps its old value.
        if (this.getBackground() instanceof ShapeDrawable) {

            ((ShapeDrawable) this.getBackground()).getPaint().setColor(color);
            this.backgroundColor = color;
        }
    }
}
