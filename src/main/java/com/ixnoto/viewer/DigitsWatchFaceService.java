/*
 * Draws the time as hours and minutes centered on the canvas, with a colon that shows only for the
 * first half of each second. initializeForDrawing creates the text paint. onWindowInsetsKnown then
 * sets its size from a round or square dimension and measures the vertical offset that centers the
 * digits. drawTime lays out hours, separator and minutes left to right, centered at the canvas
 * center. In ambient the colon stays shown, and on low-bit screens antialiasing is turned off.
 */
package com.ixnoto.viewer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.WindowInsets;

/**
 * Display time (digits).
 */
public class DigitsWatchFaceService extends BaseWatchFaceService {
    public final static int SHADOW_COLOR = 0x35000000;

    public final static int BACKGROUND_COLOR = Color.BLACK;
    public final static int TIME_INTERACTIVE_COLOR = Color.WHITE;
    public final static int TIME_AMBIENT_COLOR = Color.WHITE;

    public final static Typeface TIME_TYPEFACE = Typeface.create("sans-serif-light", Typeface.NORMAL);

    static final String COLON_STRING = ":";
    static final String EIGHT_STRING = "8";

    /** Interactive redraw interval in milliseconds. */
    private static final long NORMAL_UPDATE_RATE_MS = 500;


    /* Setup drawing objects */
    Paint mBackgroundPaint;

    Paint mTimePaint;
    float mColonWidth;
    /**
     * Vertical center of the glyph "8" relative to the baseline, negative because the glyph sits
     * above it; if its bounds run from -60 to 0 this is -30, so drawing at y = 30 centers the
     * digits on the origin.
     */
    float mTextCenterOffsetY;

    @Override
    protected long getInteractiveUpdateInterval() {
        return NORMAL_UPDATE_RATE_MS;
    }

    @Override
    protected void initializeForDrawing(Resources resources) {
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(BACKGROUND_COLOR);

        mTimePaint = createTextPaint(TIME_INTERACTIVE_COLOR, TIME_TYPEFACE);
    }

    private Paint createTextPaint(int defaultInteractiveColor, Typeface typeface) {
        Paint paint = new Paint();
        paint.setColor(defaultInteractiveColor);
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setAntiAlias(true);
        // Soft shadow of radius 3 px, shifted 2 px down.
        paint.setShadowLayer(3.f, 0.f, 2.f, SHADOW_COLOR);
        return paint;
    }

    @Override
    public void onWindowInsetsKnown(WindowInsets insets, Resources resources) {
        // Uses mTimePaint, so it relies on initializeForDrawing having run first, as
        // Engine.onCreate ensures.
        float textSize = resources.getDimension(insets.isRound()
                ? R.dimen.digital_text_size_round : R.dimen.digital_text_size);

        mTimePaint.setTextSize(textSize);

        Rect bounds = new Rect();
        mTimePaint.getTextBounds(EIGHT_STRING, 0, EIGHT_STRING.length(), bounds);
        mColonWidth = mTimePaint.measureText(COLON_STRING);
        mTextCenterOffsetY = bounds.exactCenterY();
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode, boolean lowBitAmbient) {

        // Applied both on entering and on leaving ambient.
        mTimePaint.setColor(TIME_AMBIENT_COLOR);
        if (lowBitAmbient) {
            // Antialiasing is off only in low-bit ambient and comes back on leaving it.
            mTimePaint.setAntiAlias(!inAmbientMode);
        }

    }

    @Override
    protected void drawTime(Time time, Canvas canvas,
                            int centerX, int centerY, boolean ambient) {
        time.setToNow();

        // Show colons for the first half of each second so the colons blink on when the time updates.
        boolean showColon = (System.currentTimeMillis() % 1000) < NORMAL_UPDATE_RATE_MS;
        // At 750 ms into a second, 750 < 500 is false, so a blank is drawn in place of the colon.
        String separator = (ambient || showColon) ? COLON_STRING : " ";
        String time_hours = formatHours(time.hour);
        String time_minutes = formatMinutes(time.minute);
        float hoursWidth = mTimePaint.measureText(time_hours);
        // The colon's width is used even when the separator is blank, so the minutes never shift.
        float separatorWidth = mTimePaint.measureText(COLON_STRING);
        float timeMinutesWidth = mTimePaint.measureText(time_minutes);

        canvas.save();
        canvas.translate(centerX, centerY);

        // Start x that centers the whole string: widths 50, 10 and 60 give -60.
        float time_x = - (hoursWidth + separatorWidth + timeMinutesWidth) / 2;
        float time_y = -mTextCenterOffsetY;
        canvas.drawText(time_hours, time_x, time_y, mTimePaint);
        time_x += hoursWidth;
        canvas.drawText(separator, time_x, time_y, mTimePaint);
        time_x += separatorWidth;
        canvas.drawText(time_minutes, time_x, time_y, mTimePaint);

        canvas.restore();
    }

    private String formatMinutes(int minute) {
        // Minutes are zero-padded to two digits: 5 becomes "05".
        return String.format("%02d", minute);
    }

    private String formatHours(int hour) {
        // In 12-hour mode, 0 and 12 become 12 and 13 becomes 1; hours are never zero-padded.
        if (!DateFormat.is24HourFormat(this)) {
            if (hour % 12 == 0) {
                hour = 12;
            } else {
                hour = hour % 12;
            }
        }
        return String.valueOf(hour);
    }
}
