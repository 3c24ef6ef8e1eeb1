/*
 * Draws a spinning arc, with an optional arrowhead at its leading end, and animates it through an
 * endless 0-to-1 ValueAnimator. On each frame ProgressUpdateListener blends the color and calls
 * updateRingState, which rewrites the trims and rotation in the shared RingState and the canvas
 * rotation field; draw then turns those fractions into angles. At each repeat
 * ProgressAnimatorListener makes the end state the next cycle's start values, moves to the next
 * color and counts the cycle. start chooses between a 666 ms restarting pass that collapses a
 * visible arc and the regular 1332 ms cycle, while stop sets all state back to zero.
 */
package app.ui.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import n0.a_2;
import util.MathUtils;

/**
 * Draws an indeterminate circular progress indicator.
 */
@SuppressWarnings("WeakerAccess")
public final class CircularProgressDrawable extends Drawable
		implements Animatable {

	/**
	 * Keeps the animator's value proportional to elapsed time, so the 0-to-1 value equals the
	 * fraction of the cycle that has passed.
	 */
	public static final LinearInterpolator INTERPOLATOR;

	/**
	 * Default color list with one entry; with a single color the blend in updateArgbColor goes
	 * from that color to itself, so the color stays the same.
	 */
	public static final int[] COLORS;

	/**
	 * Shapes how the arc's ends move within each half of the cycle in updateRingState.
	 */
	public static final a_2 SHAPE_INTERPOLATOR;

	static {

		INTERPOLATOR = new LinearInterpolator();

		COLORS = new int[]{ Color.BLACK };

		SHAPE_INTERPOLATOR = new a_2(1);
	}

	/**
	 * Sets ring.currentColor for a point in the cycle: the color at colorIndex for the first three
	 * quarters, then a per-channel linear blend toward the next color in the list, wrapping to
	 * index 0 after the last. Channels are blended one by one because blending the packed int
	 * would carry from one channel into the next.
	 */
	public static void updateArgbColor(
			final float interpolatedTime,
			final RingState ring) {

		if (interpolatedTime > 0.75f) {

			// Maps 0.75..1 onto 0..1; for example 0.875 gives 0.5.
			final float arg = (interpolatedTime - 0.75f) / 0.25f;
			final int color = ring.colors[ring.colorIndex];
			final int nextIndex = (ring.colorIndex + 1) % ring.colors.length;
			final int nextColor = ring.colors[nextIndex];
			// The & 0xFF masks drop the sign bits that >> shifts in when alpha is 0x80 or more.
			final int nextA = (nextColor >> 24) & 0xFF;
			final int nextR = (nextColor >> 16) & 0xFF;
			final int nextG = (nextColor >> 8) & 0xFF;
			final int nextB = nextColor & 0xFF;

			// Each channel moves the fraction arg of the way to the next color, truncated toward
			// zero; going from 0xFF000000 to 0xFFFFFFFF at arg 0.5, red becomes 0 + (int) 127.5 =
			// 127 while alpha stays 255.
			final int currentColor = ((color >> 24) & 0xFF) + (int) (arg
					* (nextA - ((color >> 24) & 0xFF)));
			final int currentR = (color >> 16 & 0xFF) + (int) (arg * (nextR
					- (color >> 16 & 0xFF)));
			final int currentG = (color >> 8 & 0xFF) + (int) (arg * (nextG
					- (color >> 8 & 0xFF)));
			final int currentB = (color & 0xFF) + (int) (arg
					* (nextB - (color & 0xFF)));

			ring.currentColor =
					currentColor << 24 | currentR << 16 | currentG << 8
							| currentB;

		} else {

			ring.currentColor = ring.colors[ring.colorIndex];
		}
	}

	/**
	 * Number of completed animation cycles, added to the rotation.
	 */
	public float rotationCount;

	/**
	 * Current animated rotation value.
	 */
	public float rotation;

	/**
	 * Whether the ring is finishing its current arc before the regular
	 * animation starts over.
	 */
	public boolean restarting;

	/**
	 * Read only for the display density when converting dp sizes.
	 */
	public final Resources resources;

	/**
	 * Ring geometry, paints and progress, shared with both animator listeners, which change it
	 * directly.
	 */
	public final RingState state;

	/**
	 * Current animation.
	 */
	public final ValueAnimator animator;

	/**
	 * @param context the context used to look up resources.
	 */
	public CircularProgressDrawable(final Context context) {

		// Throws NullPointerException here when context is null, before any state is built.
		context.getClass();

		this.resources = context.getResources();

		this.state = new RingState();

		this.state.colors = COLORS;
		this.state.setColorIndex(0);

		// This 2.5 is in pixels; setSizeParameters later replaces it with a density-scaled value.
		this.state.strokeWidth = 2.5F;
		this.state.paint.setStrokeWidth(2.5F);

		this.invalidateSelf();

		// Runs from 0 to 1 over and over, restarting each cycle; start sets the duration, not this
		// constructor.
		final ValueAnimator animator =
				ValueAnimator.ofFloat(0.0F, 1.0F);
		// The update listener recomputes the ring every frame, and the lifecycle listener added
		// below handles the boundaries between cycles.
		animator.addUpdateListener(
				new ProgressUpdateListener(
						this, this.state));
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.setInterpolator(INTERPOLATOR);
		animator.addListener(
				new ProgressAnimatorListener(
						this, this.state));
		this.animator = animator;
	}

	/**
	 * Computes one frame from interpolatedTime in 0..1, measured from the start values saved at
	 * the last cycle boundary. While restarting, the start trim moves toward the end trim and
	 * stops 0.01 short of it, shrinking the arc to a sliver. Otherwise the first half of the cycle
	 * pushes the end trim ahead of the start by up to 0.8 of a turn, and the second half pulls the
	 * start trim after it. Without force, a value of exactly 1.0 changes nothing; the repeat
	 * listener passes force to apply that last frame.
	 */
	public final void updateRingState(
			final float interpolatedTime,
			final RingState ring,
			final boolean force) {

		if (this.restarting) {

			CircularProgressDrawable.updateArgbColor(interpolatedTime, ring);

			final float minProgressArc = 0.01F;

			final float startingRotation =
					(float) (Math.floor(
							ring.rotationStart
									/ 0.8F) + 1.0);
			// With startTrimStart 0.2 and endTrimStart 0.7, halfway gives 0.2 + (0.7 - 0.01 - 0.2)
			// * 0.5 = 0.445.
			final float startTrim =
					ring.startTrimStart + (ring.endTrimStart
							- minProgressArc - ring.startTrimStart)
							* interpolatedTime;

			ring.startTrim = startTrim;

			ring.endTrim = ring.endTrimStart;
			ring.rotation = MathUtils.interpolate(
					startingRotation, ring.rotationStart,
					interpolatedTime, ring.rotationStart);

		} else if (interpolatedTime != 1.0F || force) {

			final float minProgressArc = 0.01F;

			final float startingTrim = ring.startTrimStart;
			final float startingRotation = ring.rotationStart;

			final float maxProgressArc = 0.80F;
			// 0.79 is the span that the shaped growth may add on top of the fixed 0.01 minimum
			// arc.
			final float floorProgressLimit =
					maxProgressArc - minProgressArc;
			final float shrinkRotationLimit = 0.5F;
			final float shrinkScaleOffset = 0.5F;

			float startTrim;
			float endTrim;
			float rotation;

			if (interpolatedTime < shrinkRotationLimit) {

				startTrim = startingTrim;
				// The end leads the start by 0.01 plus 0.79 times the shaped value of t / 0.5.
				endTrim = CircularProgressDrawable.SHAPE_INTERPOLATOR
						.getInterpolation(interpolatedTime
								/ shrinkRotationLimit)
						* floorProgressLimit
						+ minProgressArc + startTrim;

			} else {

				// Maps 0.5..1 onto 0..1, so t = 0.75 gives 0.5.
				final float scaleTime =
						((interpolatedTime - shrinkRotationLimit)
								/ shrinkScaleOffset);
				// The end stays 0.79 ahead of the cycle's starting trim for the whole second half.
				endTrim = startingTrim + floorProgressLimit;

				// The arc length here is 0.01 + 0.79 * (1 - shaped value), so the arc gets shorter
				// as the shaped value grows, down to 0.01 when it reaches 1.
				startTrim = endTrim
						- (minProgressArc + floorProgressLimit * (1.0F
						- CircularProgressDrawable.SHAPE_INTERPOLATOR
								.getInterpolation(scaleTime)));
			}

			final float rotateProgress = interpolatedTime;
			// The ring itself drifts about 0.21 of a turn per cycle, on top of the rotation it had
			// when the cycle began.
			rotation = 0.20999998F * rotateProgress + startingRotation;

			// Canvas rotation in degrees: 216 for each counted cycle plus the fraction of this
			// one; with rotationCount 2 and t 0.5 that is 540.
			this.rotation = 216.00F * (interpolatedTime + this.rotationCount);

			ring.startTrim = startTrim;
			ring.endTrim = endTrim;
			ring.rotation = rotation;
		}
	}

	/**
	 * Sets the overall size for the progress spinner.
	 * This updates the radius and stroke width of the ring.
	 * @param centerRadius the centerRadius in dp.
	 * @param strokeWidth the strokeWidth in dp.
	 * @param arrowWidth the width of the notch arrowScale in dp.
	 * @param arrowHeight the height of the notch arrowScale in dp.
	 */
	public final void setSizeParameters(
			final float centerRadius, final float strokeWidth,
			final float arrowWidth, final float arrowHeight) {

		final DisplayMetrics metrics =
				this.resources.getDisplayMetrics();
		final float screenDensity = metrics.density;
		final RingState ring = this.state;

		// Sizes are converted from dp to pixels; at density 2, a 3 dp stroke becomes 6 px.
		ring.strokeWidth = strokeWidth * screenDensity;
		ring.paint.setStrokeWidth(ring.strokeWidth);
		ring.centerRadius = centerRadius * screenDensity;

		ring.setColorIndex(0);

		// Arrow sizes are truncated to whole pixels, so 7 dp at density 1.5 gives 10 rather than
		// 10.5.
		ring.arrowWidth = (int) (arrowWidth * screenDensity);
		ring.arrowHeight = (int) (arrowHeight * screenDensity);
	}

	/**
	 * Set the predefined size of the ring indicator.
	 * @param size 0 for the large size, any other value for the default
	 *             size.
	 */
	public final void setSizeType(final int size) {

		// Size 0 is an 11 dp radius with a 3 dp stroke, which at density 2 is a 22 px radius and a
		// 6 px stroke.
		if (size == 0) {

			this.setSizeParameters(11.0f, 3.0f, 12.0f, 6.0f);

		} else {

			this.setSizeParameters(7.5f, 2.5f, 10.0f, 5.0f);
		}

		this.invalidateSelf();
	}

	/**
	 * Rotates the canvas by the rotation field around the center of the bounds, then draws a
	 * background circle and the arc from startTrim to endTrim. Both trims are offset by
	 * ring.rotation and read as fractions of a turn. When showArrow is set, a triangle is added at
	 * the arc's leading end. Each save is paired with a restore, so the canvas is handed back
	 * unchanged.
	 */
	@Override
	public final void draw(@NonNull final Canvas c) {

		final Rect bounds = this.getBounds();
		c.save();
		c.rotate(this.rotation, bounds.exactCenterX(), bounds.exactCenterY());
		final RingState ring = this.state;
		final RectF arcBounds = ring.arcBounds;

		final float arcRadius;
		// A positive centerRadius fixes the arc's size; otherwise the arc is fitted to the bounds,
		// leaving room for half the stroke or half the arrow's base, whichever is wider.
		if (ring.centerRadius > 0.0F) {

			arcRadius = (ring.centerRadius + ring.strokeWidth / 2.0F);

		} else {

			float outerRadius = (float) Math.min(
					bounds.width(),
					bounds.height()) / 2.0f;
			float innerRadius =
					Math.max((float) ring.arrowWidth * ring.arrowScale
									/ 2.0F,
							(float) ring.strokeWidth / 2.0F);
			// With 100 x 80 bounds, a 20 px arrow at scale 1 and a 6 px stroke, this gives 40 -
			// max(10, 3) = 30.
			arcRadius = outerRadius - innerRadius;
		}

		// arcBounds belongs to the ring and is reused and rewritten on every draw.
		arcBounds.set(
				bounds.centerX() - arcRadius, bounds.centerY() - arcRadius,
				bounds.centerX() + arcRadius, bounds.centerY() + arcRadius);

		// startTrim 0.1, endTrim 0.5 and rotation 0.25 give 126 and 270 degrees, a 144-degree
		// clockwise sweep.
		final float startAngle = (ring.startTrim + ring.rotation) * 360.0f;
		final float endAngle = (ring.endTrim + ring.rotation) * 360.0f;

		final float sweepAngle = endAngle - startAngle;

		final Paint paint = ring.paint;
		paint.setColor(ring.currentColor);
		// Calling setAlpha after setColor replaces the color's own alpha with ring.alpha.
		paint.setAlpha(ring.alpha);

		float strokeInset = ring.strokeWidth / 2.0F;
		// The circle is drawn half a stroke inside the arc's path, and the inset is undone before
		// drawArc so the arc keeps its full radius.
		arcBounds.inset(strokeInset, strokeInset);
		c.drawCircle(
				arcBounds.centerX(), arcBounds.centerY(), arcBounds.width()
						/ 2.0f,
				ring.circlePaint);
		arcBounds.inset(-strokeInset, -strokeInset);
		c.drawArc(arcBounds, startAngle, sweepAngle, false, paint);

		if (ring.showArrow) {
			// The path is created once and reset on later frames.
			if (ring.arrow == null) {

				ring.arrow = new Path();
				ring.arrow.setFillType(Path.FillType.EVEN_ODD);

			} else {

				ring.arrow.reset();
			}

			// Adjust the position of the triangle so that it is inset as
			// much as the amount the path is outset from the edge of the
			// ring, and the middle of the base is aligned with the outer
			// edge of the stroke.
			final float myOffset =
					(float) Math.min(
							arcBounds.width(),
							arcBounds.height()) / 2.0f;
			// Moving the base left by half its width centers it on the arc's radius at the
			// 0-degree position.
			final float mInsetLength =
					(float) ring.arrowWidth * ring.arrowScale
							/ 2.0F;

			ring.arrow.moveTo(0, 0);
			ring.arrow.lineTo(
					(float) ring.arrowWidth * ring.arrowScale,
					0);
			ring.arrow.lineTo(
					((float) ring.arrowWidth
							* ring.arrowScale / 2.0f),
					((float) ring.arrowHeight * ring.arrowScale));

			// The base sits half a stroke below the center line, with the tip a further
			// arrowHeight times arrowScale lower.
			ring.arrow.offset(
					arcBounds.centerX() + myOffset - mInsetLength,
					arcBounds.centerY() + ring.strokeWidth / 2.0F);

			ring.arrow.close();

			// Draw the arrow.
			final Paint arrowPaint = ring.arrowPaint;
			arrowPaint.setColor(ring.currentColor);
			arrowPaint.setAlpha(ring.alpha);
			c.save();
			// Rotating by the end angle carries the triangle from the 0-degree position to the
			// arc's leading end, and the inner save and restore keep this extra turn out of the
			// rest of the drawing.
			c.rotate(startAngle + sweepAngle, arcBounds.centerX(),
					arcBounds.centerY());
			c.drawPath(ring.arrow, arrowPaint);
			c.restore();
		}

		c.restore();
	}

	@Override
	public final int getAlpha() {

		return this.state.alpha;
	}

	@Override
	public final int getOpacity() {

		// Reported as translucent whatever the alpha or colors are.
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public final boolean isRunning() {

		return this.animator.isRunning();
	}

	@Override
	public final void setAlpha(final int alpha) {

		// The alpha reaches the arc and arrow paints at the next draw.
		this.state.alpha = alpha;
		this.invalidateSelf();
	}

	@Override
	public final void setColorFilter(final ColorFilter cf) {

		// Only the arc paint gets the filter.
		this.state.paint.setColorFilter(cf);
		this.invalidateSelf();
	}

	/**
	 * Saves the current trims and rotation as the next cycle's starting values. A visible arc,
	 * where endTrim differs from startTrim, first runs a 666 ms restarting pass that shrinks it;
	 * an empty arc has every value set to zero and goes straight into the regular 1332 ms cycle.
	 */
	@Override
	public final void start() {

		// Cancelling before the state is read means no frame from the running animation can change
		// it afterwards.
		this.animator.cancel();

		final RingState ring = this.state;
		ring.startTrimStart = ring.startTrim;
		ring.endTrimStart = ring.endTrim;
		ring.rotationStart = ring.rotation;

		if (ring.endTrim != ring.startTrim) {

			// Already outside the start position, complete the circle and
			// restart.
			this.restarting = true;
			this.animator.setDuration(666L);
			this.animator.start();

		} else {

			// Start over from the beginning.
			ring.setColorIndex(0);

			ring.startTrimStart = 0.0F;
			ring.endTrimStart = 0.0F;
			ring.rotationStart = 0.0F;

			ring.startTrim = 0.0F;
			ring.endTrim = 0.0F;
			ring.rotation = 0.0F;

			this.animator.setDuration(1332L);
			this.animator.start();
		}
	}

	/**
	 * Unlike start, this also zeroes the canvas rotation and hides the arrow, then asks for a
	 * redraw so the empty ring appears at once.
	 */
	@Override
	public final void stop() {

		this.animator.cancel();
		this.rotation = 0.0F;
		final RingState ring = this.state;

		if (ring.showArrow) {

			ring.showArrow = false;
		}

		ring.setColorIndex(0);

		ring.startTrimStart = 0.0F;
		ring.endTrimStart = 0.0F;
		ring.rotationStart = 0.0F;

		ring.startTrim = 0.0F;
		ring.endTrim = 0.0F;
		ring.rotation = 0.0F;

		this.invalidateSelf();
	}
}
