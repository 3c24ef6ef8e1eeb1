/*
 * Draws an analog watch face on a Canvas: sixty tick marks near the edge, then hour, minute and
 * second hands turning about the given center, so the hands sit on top of the ticks. Paints and
 * shadows are built in initializeForDrawing and must exist before drawing or any ambient change,
 * since both dereference them. Hand outlines are cached as Paths sized from centerX. Each hand is
 * drawn by rotating the canvas and counter-rotating its shadow offset, so every shadow falls the
 * same way on screen.
 */
package com.ixnoto.viewer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.format.Time;

import java.util.concurrent.TimeUnit;

public class HandsWatchFaceService extends BaseWatchFaceService {

    public static final int TICK_BIG_COLOR = Color.WHITE;
    public static final int TICK_SMALL_COLOR = 0x99FFFFFF;

    public static final int SHADOW_COLOR = 0x77333333;

    public static final int FAT_HAND_COLOR = Color.WHITE;

    public static final int SECOND_HAND_COLOR = 0xFFFF4C4C;

    // Anchor points in circumferential distance

    public static final float TICK_WIDTH = 3f;
    public static final float TICK_BIG_LENGTH = 16.5f;
    public static final float TICK_SMALL_RADIUS = 3f;
    public static final float HAND_TIP_WIDTH = 3f;
    public static final float FAT_HAND_TIP_WIDTH = 3f;
    public static final float FAT_HAND_RADIUS_AT_AXIS = 9f;
    public static final float SECOND_HAND_TIP_WIDTH = 3f;
    public static final float SECOND_HAND_RADIUS_AT_AXIS = 6f;


    /**
     * Each margin is subtracted from centerX to place an outer end: with centerX 160 the ticks
     * reach 154, minute and second tips 130.5 and the hour tip 92.15.
     */
    public static final float TICK_CIRCUMFERENTIAL_MARGIN = 6f;
    public static final float HOUR_HAND_TIP_CIRCUMFERENTIAL_MARGIN = 67.85f;
    public static final float MINUTE_HAND_TIP_CIRCUMFERENTIAL_MARGIN = 29.5f;
    public static final float SECOND_HAND_TIP_CIRCUMFERENTIAL_MARGIN = 29.5f;

    private static final long INTERACTIVE_UPDATE_INTERNAL = TimeUnit.SECONDS.toMillis(1);

    /**
     * Shadow settings kept apart from any Paint so the offset can be re-aimed before each draw:
     * blur radius, unrotated offset and color.
     */
    public static class Shadow {
        public float radius;
        public float offsetX;
        public float offsetY;
        public int color;

        public Shadow(float radius, float dx, float dy, int color) {
            this.radius = radius;
            this.offsetX = dx;
            this.offsetY = dy;
            this.color = color;
        }
    }

    @Override
    protected long getInteractiveUpdateInterval() {
        // The watch face only requires redrawing each second in interactive mode.
        return INTERACTIVE_UPDATE_INTERNAL;
    }

    Paint mTickPaint;
    Paint mTickSmallPaint;
    Paint mHourPaint;
    Shadow mHourShadow;
    Paint mMinutePaint;
    Shadow mMinuteShadow;
    Paint mSecondPaint;
    Shadow mSecondShadow;

    @Override
    protected void initializeForDrawing(Resources res) {
        // Initialize mTickSmallPaint, used for small ticks
        mTickSmallPaint = new Paint();
        mTickSmallPaint.setColor(TICK_SMALL_COLOR);
        mTickSmallPaint.setAntiAlias(true);
        mTickSmallPaint.setStyle(Paint.Style.FILL);
        mTickSmallPaint.setShadowLayer(1, 0, 0.5f, SHADOW_COLOR);

        // Initialize mTickPaint, used for the 12 o'clock and hour ticks
        mTickPaint = new Paint();
        mTickPaint.setARGB(255, 255, 255, 255);
        mTickPaint.setStrokeWidth(TICK_WIDTH);
        mTickPaint.setAntiAlias(true);
        mTickPaint.setShadowLayer(2, 0, 1, SHADOW_COLOR);

        // Initialize mHourPaint & mHourShadow, used for hour hand
        mHourPaint = new Paint();
        mHourPaint.setColor(FAT_HAND_COLOR);
        mHourPaint.setAntiAlias(true);
        mHourPaint.setStyle(Paint.Style.FILL);
        mHourShadow = new Shadow(3f, 0, 1.5f, SHADOW_COLOR);

        // Initialize mMinutePaint & mMinuteShadow, used for minute hand
        mMinutePaint = mHourPaint;
        // mMinutePaint is the same object as mHourPaint, so paint changes hit both; their
        // different shadows still apply because drawHand sets the shadow layer just before each
        // hand is drawn.
        mMinuteShadow = new Shadow(4f, 0, 2, SHADOW_COLOR);

        // Initialize mSecondPaint & mSecondShadow, used for second hand
        mSecondPaint = new Paint();
        mSecondPaint.setColor(SECOND_HAND_COLOR);
        mSecondPaint.setAntiAlias(true);
        mSecondPaint.setStyle(Paint.Style.FILL);
        mSecondShadow = new Shadow(5, 0, 2.5f, SHADOW_COLOR);
    }

    @Override
    protected void onAmbientModeChange(boolean isInAmbientMode, boolean lowBitAmbient) {
        // Anti-aliasing is only switched for low-bit ambient screens: off on entering ambient, on
        // again when leaving.
        if (lowBitAmbient) {
            boolean antiAlias = !isInAmbientMode;
            mHourPaint.setAntiAlias(antiAlias);
            mMinutePaint.setAntiAlias(antiAlias);
            mSecondPaint.setAntiAlias(antiAlias);
            mTickPaint.setAntiAlias(antiAlias);
            mTickSmallPaint.setAntiAlias(antiAlias);
        }
    }

    @Override
    protected void drawTime(Time time, Canvas canvas, int centerX, int centerY, boolean isInAmbientMode) {
        drawTicks(canvas, centerX, centerY);
        drawHands(time, canvas, centerX, centerY, isInAmbientMode);
    }

    private void drawTicks(Canvas canvas, int centerX, int centerY) {
        // Radii come from centerX alone: with centerX 160, hour lines run from 137.5 out to 155
        // and dots are centered at 152.5, halfway between 154 and 151.
        float centralTickRadius = (centerX - TICK_CIRCUMFERENTIAL_MARGIN);
        float centralTickCentralRadius = centralTickRadius - TICK_BIG_LENGTH;
        float tickCircularDiameter = centerX - TICK_CIRCUMFERENTIAL_MARGIN - TICK_SMALL_RADIUS;
        int tickCount = 60;

        for (int tickIndex = 0; tickIndex < tickCount; tickIndex++) {
            // Radians clockwise from 12 o'clock: with x = r·sin and y = -r·cos, and canvas y
            // growing downward, index 15 gives π/2, the 3 o'clock spot.
            float tickRot = (float) (tickIndex * Math.PI * 2 / tickCount);
            // Index 0 gets a larger dot of radius TICK_WIDTH in the hour-tick paint, at the minute
            // dots' radius.
            if (tickIndex == 0) {
                // 12 o'clock
                float centerOuterX = centralTickRadius * (float) Math.sin(tickRot);
                float centerOuterY = -centralTickRadius * (float) Math.cos(tickRot);
                float centerInnerX = tickCircularDiameter * (float) Math.sin(tickRot);
                float centerInnerY = -tickCircularDiameter * (float) Math.cos(tickRot);
                canvas.drawCircle(centerX + (centerOuterX + centerInnerX) / 2,
                        centerY + (centerOuterY + centerInnerY) / 2,
                        TICK_WIDTH, mTickPaint);
            } else if (tickIndex % 5 == 0) {
                // Remaining hour ticks
                float outerX = (centralTickRadius + 1) * (float) Math.sin(tickRot);
                float outerY = -(centralTickRadius + 1) * (float) Math.cos(tickRot);
                float innerX = centralTickCentralRadius * (float) Math.sin(tickRot);
                float innerY = -centralTickCentralRadius * (float) Math.cos(tickRot);
                canvas.drawLine(centerX + innerX, centerY + innerY,
                        centerX + outerX, centerY + outerY, mTickPaint);
            } else {
                // Minute ticks
                float centerOuterX = centralTickRadius * (float) Math.sin(tickRot);
                float centerOuterY = -centralTickRadius * (float) Math.cos(tickRot);
                float centerInnerX = tickCircularDiameter * (float) Math.sin(tickRot);
                float centerInnerY = -tickCircularDiameter * (float) Math.cos(tickRot);
                canvas.drawCircle(centerX + (centerOuterX + centerInnerX) / 2,
                        centerY + (centerOuterY + centerInnerY) / 2,
                        TICK_SMALL_RADIUS, mTickSmallPaint);
            }
        }
    }


    /* Hand elements */
    private Path mSecondHandPath;
    private Path mMinuteHandPath;
    private Path mHourHandPath;
    int mCenterX, mCenterY;

    protected void drawHands(Time time, Canvas canvas, int centerX, int centerY, boolean isInAmbientMode) {
        // Paths are built on first draw and rebuilt only when centerX differs from mCenterX; hand
        // lengths depend on centerX alone, and the canvas is translated to the current center
        // anyway.
        if (mSecondHandPath == null || centerX != mCenterX) {
            reconfigureHands(centerX, centerY);
        }

        float seconds =
                (time.second);
        float secondsRotation = seconds * 6f;

        int minutes = time.minute;
        float minuteRotation = (minutes * 6);

        // Thirty degrees per hour plus the minutes' share; casting before dividing makes 30
        // minutes 0.5, not 0. At 3:30 this is 105; 15:30 gives 465, which rotates the same as 105.
        float hourRotation = (float) 30.0 * (time.hour + (float) minutes/60);

        // The paths are built around (0,0), so drawing in a frame whose origin is the center lets
        // them be reused; restore undoes the translation.
        canvas.save();
        canvas.translate(centerX, centerY);

        // Drawing order sets stacking: hour, then minute, then the second hand on top, which
        // ambient mode omits.
        drawHand(mHourHandPath, hourRotation, canvas, mHourPaint, mHourShadow);
        drawHand(mMinuteHandPath, minuteRotation, canvas, mMinutePaint, mMinuteShadow);
        if (!isInAmbientMode) {
            drawHand(mSecondHandPath, secondsRotation, canvas, mSecondPaint, mSecondShadow);
        }

        canvas.restore();
    }

    private void reconfigureHands(int centerX, int centerY) {
        mCenterX = centerX;
        mCenterY = centerY;

        float centralHandLength = (centerX - SECOND_HAND_TIP_CIRCUMFERENTIAL_MARGIN);
        float centralFatHandLength = (centerX - MINUTE_HAND_TIP_CIRCUMFERENTIAL_MARGIN);
        float fatHandLength = (centerX - HOUR_HAND_TIP_CIRCUMFERENTIAL_MARGIN);

        mSecondHandPath = makeSecondHandPath(centralHandLength);
        mMinuteHandPath = makeFatHand(centralFatHandLength);
        mHourHandPath = makeFatHand(fatHandLength);
    }

    /**
     * A bar SECOND_HAND_TIP_WIDTH wide from the axis up to (0, -length), plus a disc of radius 6
     * at the axis; it points at 12 o'clock until drawHand rotates it.
     */
    private Path makeSecondHandPath(float length) {
        Path path = new Path();

        float half_tip_width = SECOND_HAND_TIP_WIDTH / 2;

        path.moveTo(-half_tip_width, -length);
        path.addRect(-half_tip_width, -length, half_tip_width, 0, Path.Direction.CW);
        path.addCircle(0, 0, SECOND_HAND_RADIUS_AT_AXIS, Path.Direction.CW);
        return path;
    }

    /**
     * Tapered hand pointing up: sides widen from the 3-unit tip to 18 units at the axis, a half
     * circle of radius 9 runs from (9,0) through (0,9) to (-9,0), and close() joins back to the
     * tip, rounding the end below the center.
     */
    private Path makeFatHand(float length) {
        Path path = new Path();

        float half_tip_width = FAT_HAND_TIP_WIDTH / 2;

        path.moveTo(-half_tip_width, -length);
        path.lineTo( half_tip_width, -length);
        path.lineTo(FAT_HAND_RADIUS_AT_AXIS, 0);

        RectF boundingOvalAxisArc = new RectF(-FAT_HAND_RADIUS_AT_AXIS, -FAT_HAND_RADIUS_AT_AXIS,
                FAT_HAND_RADIUS_AT_AXIS, FAT_HAND_RADIUS_AT_AXIS);
        float startAngle = (float) 0;
        float sweepAngle = 180;
        boolean forceMoveTo = false;
        path.arcTo(boundingOvalAxisArc, startAngle, sweepAngle, forceMoveTo);

        path.close();
        return path;
    }

    /**
     * save/restore keeps each hand's rotation from adding to the next one.
     */
    private void drawHand(Path handPath, float degrees, Canvas canvas, Paint paint, Shadow paintShadow) {
        canvas.save();
        canvas.rotate(degrees);

        setPaintShadowCounterRotated(paint, paintShadow, degrees);

        canvas.drawPath(handPath, paint);

        canvas .restore();
    }

    /**
     * Rotates the offset by -degree to cancel the canvas rotation. Hour shadow (0, 1.5) at 90
     * degrees: dx = -1.5 * sin(-π/2) = 1.5, dy = 0; in a canvas turned 90 degrees clockwise local
     * +x points down, so the shadow still falls 1.5 below.
     */
    private void setPaintShadowCounterRotated(Paint paint, Shadow shadow, float degree) {
        double degreeInRadian = -degree/180*Math.PI;
        float dx = (float) (shadow.offsetX * Math.cos(degreeInRadian) - shadow.offsetY * Math.sin(degreeInRadian));
        float dy = (float) (shadow.offsetX * Math.sin(degreeInRadian) + shadow.offsetY * Math.cos(degreeInRadian));
        paint.setShadowLayer(shadow.radius, dx, dy, shadow.color);
    }
}
