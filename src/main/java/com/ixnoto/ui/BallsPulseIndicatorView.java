/*
 * Draws an indeterminate loading indicator: five grey dots in a row, whose opacity and vertical
 * position come from a BallPulseAnimator that targets this view. Every constructor creates the
 * paint and the animator. The animator first starts on the view's first layout, restarts on
 * reattach only after that layout, is cancelled on detach, and starts or ends when the visibility
 * changes. onDraw reads the animator's per-dot arrays and view size on each frame, so the drawing
 * depends on that shared state.
 */
package com.ixnoto.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixnoto.viewer.R;

import app.util.DensityUtils;

import app.core.widget.BallPulseAnimator;

public class BallsPulseIndicatorView extends View {

  public Paint circlePaint;
  public BallPulseAnimator animator;

  /**
   * Set on the first layout. Until then, reattaching does not start the animator, so the animation
   * always first starts from onLayout.
   */
  public boolean laidOut;

  public BallsPulseIndicatorView(Context context) {
    super(context);
    initPaintAndAnimator();
  }

  public BallsPulseIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaintAndAnimator();
  }

  public BallsPulseIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaintAndAnimator();
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Skipped before the first layout, because onLayout starts the animation itself once the view
    // has a size.
    if (laidOut) {
      animator.perform(BallPulseAnimator.Action.START);
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    animator.perform(BallPulseAnimator.Action.CANCEL);
  }

  public final void initPaintAndAnimator() {
    circlePaint = new Paint();
    circlePaint.setColor(getContext().getResources().getColor(R.color.grey));
    circlePaint.setStyle(Paint.Style.FILL);
    circlePaint.setAntiAlias(true);
    animator = new BallPulseAnimator();
    animator.setTarget(this);
  }

  /**
   * Returns the spec size for EXACTLY, the smaller of the default and the limit for AT_MOST, and
   * the default otherwise. For example, a default of 180 under an AT_MOST limit of 150 gives 150.
   */
  public final int measureDimension(int defaultSize, int measureSpec) {
    int mode = MeasureSpec.getMode(measureSpec);
    int size = MeasureSpec.getSize(measureSpec);
    if (mode == MeasureSpec.EXACTLY) {
      defaultSize = size;
    } else if (mode == MeasureSpec.AT_MOST) {
      defaultSize = Math.min(defaultSize, size);
    }
    return defaultSize;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawCircles(canvas);
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    if (!laidOut) {
      laidOut = true;
      startAnimation();
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int desiredWidth = DensityUtils.dpToPx(60.0f);
    int desiredHeight = DensityUtils.dpToPx(30.0f);

    int width = measureDimension(desiredWidth, widthMeasureSpec);
    int height = measureDimension(desiredHeight, heightMeasureSpec);

    setMeasuredDimension(width, height);
  }

  public void drawCircles(Canvas canvas) {
    // Five balls laid out in a row across the animator's width
    float radius = animator.getViewWidth() / 12;
    // The radius is a twelfth of the width and the margin a fifth of the radius, so each dot takes
    // 2r+2m. For a width of 120, r=10 and m=2, and the centres fall at 12, 36, 60, 84 and 108,
    // leaving 2px at each edge.
    float margin = radius / 5;
    float translateX = margin + radius;
    Paint paint = circlePaint;
    for (int i = 0; i < 5; i++) {
      // Save and restore keep each translate local to one dot, so the positions do not accumulate.
      canvas.save();
      // A pulse value of 0 gives full alpha 255, 512 gives 145 and 1024 gives 35.
      int alpha = 255 - (int) ((animator.pulseValues[i] / 1024.0f) * 220.0f);
      paint.setAlpha(alpha);
      float px = 2 * radius * i + translateX + 2 * margin * i;
      // A zero offset counts as unset and centres the dot vertically.
      float py = animator.translateY[i] == 0 ? animator.getViewHeight() / 2 : animator.translateY[i];
      canvas.translate(px, py);
      canvas.drawCircle(0, 0, radius, paint);
      canvas.restore();
    }
  }

  @Override
  public void setVisibility(int v) {
    int oldVisibility = getVisibility();
    // Only a real change reaches the animator, so repeating the current visibility neither
    // restarts nor ends it.
    if (oldVisibility != v) {
      super.setVisibility(v);
      if (v != GONE && v != INVISIBLE) {
        animator.perform(BallPulseAnimator.Action.START);
      } else {
        animator.perform(BallPulseAnimator.Action.END);
      }
    }
  }

  public void startAnimation() {
    animator.start();
  }
}
