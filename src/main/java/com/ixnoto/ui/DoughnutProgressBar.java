/*
 * Draws a ring progress indicator: a filled arc from the starting angle sweeping progress/max of a
 * full turn, the rest of the ring in the background colour, and an optional drawable fitted inside
 * the ring. Every constructor sets defaults; readAttributes then overrides them from XML and
 * builds both paints, which updatePaints keeps in step with the stroke width and colours. Setters
 * store a value and invalidate, and onDraw recomputes all geometry from size, padding and stroke
 * on each pass. The @State fields survive instance-state changes through Icepick.
 */
package com.ixnoto.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import app.util.DensityUtils;

import icepick.Icepick;
import icepick.State;

import app.res.attrs.StyleableIds;

public class DoughnutProgressBar extends View {

  /**
   * Used to size the inner drawable to the square inscribed in the ring's circle.
   */
  public static final double SQRT_2 = Math.sqrt(2.0);
  public Paint backgroundPaint;
  public Paint progressPaint;
  /**
   * The bounds and centre objects are reused and overwritten on every draw rather than allocated
   * in onDraw.
   */
  public RectF arcBounds;
  public Drawable innerDrawable;
  public Rect innerBounds;
  public Point center;

  @State
  public int mStrokeWidth;
  @State
  public int mStrokeColor;
  @State
  public int mStrokeColorFilled;
  @State
  public int mProgress;
  @State
  public int mMaxProgress;
  @State
  public int mStartingDegree;
  @State
  public int mInnerDrawablePadding;

  public DoughnutProgressBar(Context context) {
    super(context);

    // The defaults are set before readAttributes, which uses them as fallbacks for attributes
    // absent from XML.
    mStrokeWidth = DensityUtils.dpToPx(4.0f);
    mStrokeColor = Color.GRAY;
    mStrokeColorFilled = Color.BLACK;
    mProgress = 0;
    mMaxProgress = 100;
    mStartingDegree = 0;
    mInnerDrawablePadding = DensityUtils.dpToPx(4.0f);

    arcBounds = new RectF();
    innerBounds = new Rect();
    center = new Point();

    // With no AttributeSet, every lookup in readAttributes falls back to the defaults above.
    readAttributes(null, 0);
  }

  public DoughnutProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);

    mStrokeWidth = DensityUtils.dpToPx(4.0f);
    mStrokeColor = Color.GRAY;
    mStrokeColorFilled = Color.BLACK;
    mProgress = 0;
    mMaxProgress = 100;
    mStartingDegree = 0;
    mInnerDrawablePadding = DensityUtils.dpToPx(4.0f);

    arcBounds = new RectF();
    innerBounds = new Rect();
    center = new Point();

    readAttributes(attrs, 0);
  }

  public DoughnutProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    mStrokeWidth = DensityUtils.dpToPx(4.0f);
    mStrokeColor = Color.GRAY;
    mStrokeColorFilled = Color.BLACK;
    mProgress = 0;
    mMaxProgress = 100;
    mStartingDegree = 0;
    mInnerDrawablePadding = DensityUtils.dpToPx(4.0f);

    arcBounds = new RectF();
    innerBounds = new Rect();
    center = new Point();

    readAttributes(attrs, defStyleAttr);
  }

  /**
   * Read the XML attributes into member variables.
   */
  public final void readAttributes(AttributeSet attrs, int defStyle) {
    // Load attributes
    TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.DoughnutProgressBar,
        defStyle, 0);

    // The indices are positions in StyleableIds.DoughnutProgressBar; each getter keeps the field's
    // current value when that attribute is missing.
    mStrokeWidth = a.getDimensionPixelSize(5, mStrokeWidth);
    mStrokeColor = a.getColor(3, mStrokeColor);
    mStrokeColorFilled = a.getColor(4, mStrokeColorFilled);
    mProgress = a.getInt(1, mProgress);
    mMaxProgress = a.getInt(0, mMaxProgress);
    mStartingDegree = a.getInt(2, mStartingDegree);
    // No default here, so innerDrawable stays null unless the attribute is set, and onDraw then
    // skips it.
    innerDrawable = a.getDrawable(6);
    mInnerDrawablePadding = a.getDimensionPixelSize(7, mInnerDrawablePadding);
    a.recycle();

    // Background ring paint
    backgroundPaint = new Paint();
    backgroundPaint.setAntiAlias(true);
    backgroundPaint.setStyle(Paint.Style.STROKE);

    // Progress arc paint
    progressPaint = new Paint();
    progressPaint.setAntiAlias(true);
    progressPaint.setStyle(Paint.Style.STROKE);

    // Both paints must exist before this call, which sets their width and colours and invalidates.
    updatePaints();
  }

  public Drawable getInnerDrawable() {
    return innerDrawable;
  }

  public int getMaxProgress() {
    return mMaxProgress;
  }

  public int getProgress() {
    return mProgress;
  }

  public int getStartingDegree() {
    return mStartingDegree;
  }

  public int getStrokeColor() {
    return mStrokeColor;
  }

  public int getStrokeColorFilled() {
    return mStrokeColorFilled;
  }

  public int getStrokeWidth() {
    return mStrokeWidth;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Draw the doughnut arcs
    int cLeft = getPaddingLeft();
    int cTop = getPaddingTop();
    int cRight = getPaddingRight();
    int cBottom = getPaddingBottom();

    // Subtracting the full stroke keeps the centred stroke inside the padding. For a 100x80 view
    // with no padding and stroke 8: content 92x72, radius 36, centre (50,40), and the stroke's
    // outer edge touches y=0 and y=80.
    int contentWidth = getWidth() - cLeft - cRight - mStrokeWidth;
    int contentHeight = getHeight() - cTop - cBottom - mStrokeWidth;

    // Since the canvas is a rectangle, calculate radius using smallest side dimension instead.
    int radius = Math.min(contentWidth, contentHeight) / 2;

    int halfStroke = mStrokeWidth / 2;

    center.set(cLeft + contentWidth / 2 + halfStroke, cTop + contentHeight / 2 + halfStroke);

    arcBounds.set(
        center.x - radius,
        center.y - radius,
        center.x + radius,
        center.y + radius
    );

    // Progress is capped at one full turn; the float cast avoids integer division, so 30 of 100
    // gives 108 degrees.
    float arcAngle = Math.min((float) mProgress / mMaxProgress, 1) * 360;

    // The background arc starts where the progress arc ends and covers the rest, so the two arcs
    // form one ring without overlap.
    canvas.drawArc(arcBounds, mStartingDegree + arcAngle,
        360 - arcAngle, false, backgroundPaint);

    canvas.drawArc(arcBounds, mStartingDegree, arcAngle, false, progressPaint);

    // Draw the inner drawable (if needed)
    boolean hasInnerDrawable = innerDrawable != null;
    if (hasInnerDrawable) {
      // radius/√2 is half the side of the square inscribed in the circle; a radius of 36 gives 25.
      int squareSide = (int) (radius / SQRT_2);
      int width = innerDrawable.getIntrinsicWidth();
      int height = innerDrawable.getIntrinsicHeight();
      // An intrinsic size of -1 means the drawable has none, so it fills the whole inscribed
      // square instead.
      if (width != -1 && height != -1) {
        float aspectRatio = (float) width / height;
        // The longer side gets the full half-side and the other side is scaled by the aspect
        // ratio. A 200x100 drawable with half-side 25 gets half-sizes of 25 by 12.
        boolean wide = aspectRatio >= 1;
        int halfWidth = wide ? squareSide : (int) (squareSide * aspectRatio);
        int halfHeight = wide ? (int) (squareSide / aspectRatio) : squareSide;
        innerBounds.set(
            center.x - halfWidth,
            center.y - halfHeight,
            center.x + halfWidth,
            center.y + halfHeight
        );

        // The padding is scaled the same way, so the inset box keeps the drawable's aspect ratio.
        innerBounds.inset(
            wide ? mInnerDrawablePadding : (int) (mInnerDrawablePadding * aspectRatio),
            wide ? (int) (mInnerDrawablePadding / aspectRatio) : mInnerDrawablePadding
        );
      } else {
        innerBounds.set(
            center.x - squareSide,
            center.y - squareSide,
            center.x + squareSide,
            center.y + squareSide
        );

        innerBounds.inset(mInnerDrawablePadding, mInnerDrawablePadding);
      }
      innerDrawable.setBounds(innerBounds);
      innerDrawable.draw(canvas);
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onRestoreInstanceState(Parcelable state) {
    // Icepick fills the @State fields and returns the superclass's own state, which is passed up.
    super.onRestoreInstanceState(Icepick.restoreInstanceState(this, state));
  }

  @Override
  public Parcelable onSaveInstanceState() {
    // The superclass state is produced first, then Icepick wraps it together with the @State
    // fields.
    return Icepick.saveInstanceState(this, super.onSaveInstanceState());
  }

  public void setInnerDrawable(Drawable innerDrawable) {
    this.innerDrawable = innerDrawable;
    invalidate();
  }

  /**
   * onDraw alone reads progress, max, starting angle and drawable, so invalidating is enough;
   * stroke changes go through updatePaints instead.
   */
  public void setMaxProgress(int max) {
    this.mMaxProgress = max;
    invalidate();
  }

  public void setProgress(int progress) {
    this.mProgress = progress;
    invalidate();
  }

  public void setStartingDegree(int startingDegree) {
    this.mStartingDegree = startingDegree;
    invalidate();
  }

  public void setStrokeColor(int strokeColor) {
    this.mStrokeColor = strokeColor;
    updatePaints();
  }

  public void setStrokeColorFilled(int strokeColorFilled) {
    this.mStrokeColorFilled = strokeColorFilled;
    updatePaints();
  }

  public void setStrokeWidth(int strokeWidth) {
    this.mStrokeWidth = strokeWidth;
    updatePaints();
  }

  /**
   * Copies the stroke width and colours into both paints and redraws; it must run after any of
   * those three fields changes.
   */
  public final void updatePaints() {
    backgroundPaint.setStrokeWidth(mStrokeWidth);
    backgroundPaint.setColor(mStrokeColor);

    progressPaint.setStrokeWidth(mStrokeWidth);
    progressPaint.setColor(mStrokeColorFilled);

    invalidate();
  }
}
