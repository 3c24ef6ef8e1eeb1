/*
 * Runs a canvas watch face engine that draws each frame as a background, a logo near the bottom
 * and then the time, which a subclass renders. Subclasses supply paint setup, inset handling, the
 * reaction to ambient changes, the interactive redraw interval and the time drawing. While visible
 * and not ambient, a self-rescheduling handler redraws on interval boundaries; in ambient only the
 * per-minute tick redraws. A new background photo is picked at random from the watchface photos
 * folder under Storage.sPhotoFilesLock when the face is hidden, when ambient state flips, or when
 * a local "RefreshPhotos" broadcast arrives. The next interactive frame scales it lazily to the
 * canvas.
 */
package com.ixnoto.viewer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.text.format.Time;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import java.io.File;
import java.util.Random;
import java.util.TimeZone;

public abstract class BaseWatchFaceService extends CanvasWatchFaceService {

    /**
     * Logo center as fractions of canvas width and height; on a 320x320 canvas this is (160,
     * 265.6).
     */
    public final static float LOGO_CENTER_NORMALIZED_X = 0.5f;
    public final static float LOGO_CENTER_NORMALIZED_Y = 0.83f;

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    /**
     * Called once from Engine.onCreate after the style and default bitmaps are set up, so
     * subclasses create their paints here before any insets or draw callback.
     */
    protected abstract void initializeForDrawing(Resources resources);

    /**
     * Called on every insets callback, after mIsRound has been updated; the default does nothing.
     */
    protected void onWindowInsetsKnown(WindowInsets insets, Resources resources) {}

    /**
     * Called only when the ambient state actually flips, before the redraw and background refresh;
     * lowBitAmbient is the last value read in onPropertiesChanged.
     */
    protected abstract void onAmbientModeChange(boolean inAmbientMode, boolean lowBitAmbient);

    /**
     * The handler takes the current time modulo this value, so it must be a positive number of
     * milliseconds.
     */
    protected abstract long getInteractiveUpdateInterval();

    /**
     * Called last in each onDraw, after background and logo, with the shared Time already set to
     * now and the canvas center in pixels.
     */
    protected abstract void drawTime(Time time, Canvas canvas,
                                     int centerX, int centerY, boolean ambient);

    private class Engine extends CanvasWatchFaceService.Engine {

        static final int MSG_UPDATE_TIME = 0;

        boolean mIsRound;
        /**
         * Set in onPropertiesChanged and passed to the subclass on the next ambient flip.
         */
        boolean mLowBitAmbient;
        boolean mAmbient;
        boolean mBurnInProtection;



        /* Setup time */
        Time mTime;

        boolean mRegisteredPhotosReadyReceiver = false;
        final BroadcastReceiver mPhotosReadyReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // Refreshes only if the photo lock can be taken at once; otherwise this broadcast
                // is dropped.
                if (intent.getAction().equals("RefreshPhotos")
                        && Storage.sPhotoFilesLock.tryLock()) {
                    updateWatchfaceBackgroundBitmap();
                    Storage.sPhotoFilesLock.unlock();
                }
            }
        };

        /**
         * Redraws periodically while the timer should be running.
         */

        final Handler mUpdateTimeHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case MSG_UPDATE_TIME:
                        // Redraws on every message, including the last one before the timer stops.
                        invalidate();
                        if (shouldTimerBeRunning()) {
                            long timeMs = System.currentTimeMillis();
                            // Delay to the next multiple of the interval: with an interval of 500
                            // and a time ending in 1234 ms, 1234 % 500 = 234, so the delay is 266
                            // and the next frame lands on 1500.
                            long delayMs =
                                    getInteractiveUpdateInterval() - (timeMs % getInteractiveUpdateInterval());
                            mUpdateTimeHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, delayMs);
                        }
                        break;
                }
            }
        };

        /**
         * Registers and Unregisters receiver that handles time zone changes.
         */
        boolean mRegisteredTimeZoneReceiver = false;
        final BroadcastReceiver mTimeZoneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Rebuilds mTime in the zone carried by the broadcast, then reloads the current
                // time.
                mTime.clear(intent.getStringExtra("time-zone"));
                mTime.setToNow();
            }
        };

        /* Setup canvas and drawing objects */
        Bitmap mBackgroundBitmap;
        /**
         * Copy of mBackgroundBitmap at canvas size, rebuilt only when a new bitmap is pending or
         * the canvas size differs.
         */
        Bitmap mBackgroundScaledBitmap;
        /**
         * True while mBackgroundBitmap has not yet been scaled; it also blocks
         * updateWatchfaceBackgroundBitmap, so no new photo is picked until the previous one has
         * been drawn.
         */
        boolean mBackgroundBitmapChanged;

        Bitmap mLogoBitmap;
        /**
         * Logo top-left corner, recomputed only on frames where the canvas size changed.
         */
        float mLogoX, mLogoY;

        /**
         * Starts true with sizes of -1, so the first frame always computes the logo position.
         */
        boolean mCanvasSizeChanged = true;
        int mCanvasWidth = -1;
        int mCanvasHeight = -1;

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);

            initializeWatchFaceStyle();
            initializeBitmaps();
            initializeForDrawing(getResources());
            // mTime must exist before the first visibility callback, which resets it.
            mTime = new Time();

            // The photos receiver stays registered for the engine's whole life; the time zone
            // receiver is registered only while visible.
            registerPhotosReadyReceiver();
        }

        protected void initializeWatchFaceStyle() {
            setWatchFaceStyle(new WatchFaceStyle.Builder(BaseWatchFaceService.this)
                    .setCardPeekMode(WatchFaceStyle.PEEK_MODE_SHORT)
                    .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
                    .setHotwordIndicatorGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                    .setStatusBarGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                    .setViewProtection(WatchFaceStyle.PROTECT_STATUS_BAR
                            | WatchFaceStyle.PROTECT_HOTWORD_INDICATOR)
                    .setShowSystemUiTime(false)
                    .build());
        }

        @Override
        public void onDestroy() {
            unregisterTimeZoneReceiver();
            unregisterPhotosReadyReceiver();
            // Drops a pending redraw so the handler does not invalidate a destroyed engine.
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            super.onDestroy();
        }

        private void registerPhotosReadyReceiver() {
            // The flag makes repeated registration a no-op, and the unregister call is made only
            // after a registration.
            if (!mRegisteredPhotosReadyReceiver) {
                IntentFilter intentFilter = new IntentFilter("RefreshPhotos");
                LocalBroadcastManager.getInstance(BaseWatchFaceService.this)
                        .registerReceiver(mPhotosReadyReceiver, intentFilter);
                mRegisteredPhotosReadyReceiver = true;
            }
        }

        private void unregisterPhotosReadyReceiver() {
            if (mRegisteredPhotosReadyReceiver) {
                mRegisteredPhotosReadyReceiver = false;
                LocalBroadcastManager.getInstance(BaseWatchFaceService.this)
                        .unregisterReceiver(mPhotosReadyReceiver);
            }
        }

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
            super.onApplyWindowInsets(insets);
            final Resources resources = getResources();
            mIsRound = insets.isRound();
            onWindowInsetsKnown(insets, resources);
        }

        private void updateTimer() {
            // Clearing pending messages first keeps a single redraw chain; sendEmptyMessage runs
            // one at once, which redraws and schedules the next aligned tick.
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            if (shouldTimerBeRunning()) {
                mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME);
            }
        }

        private void registerTimeZoneChangeReceiver() {
            if (!mRegisteredTimeZoneReceiver) {
                mRegisteredTimeZoneReceiver = true;
                IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
                registerReceiver(mTimeZoneReceiver, filter);
            }
        }

        private void unregisterTimeZoneReceiver() {
            if (mRegisteredTimeZoneReceiver) {
                mRegisteredTimeZoneReceiver = false;
                unregisterReceiver(mTimeZoneReceiver);
            }
        }

        @Override
        public void onTimeTick() {
            super.onTimeTick();
            // In ambient the handler is stopped, so this tick is the only source of redraws.
            invalidate();
        }

        @Override
        public void onPropertiesChanged(Bundle properties) {
            super.onPropertiesChanged(properties);

            mLowBitAmbient = properties.getBoolean(PROPERTY_LOW_BIT_AMBIENT, false);
            mBurnInProtection = properties.getBoolean(PROPERTY_BURN_IN_PROTECTION, false);
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);

            // Work runs only on a real change; repeated calls with the same state just re-check
            // the timer.
            if (mAmbient != inAmbientMode) {
                mAmbient = inAmbientMode;
                onAmbientModeChange(inAmbientMode, mLowBitAmbient);
                invalidate();
                // Tries for a new photo on entering or leaving ambient; it takes effect only if
                // the previous photo has been scaled.
                updateWatchfaceBackgroundBitmap();
            }

            // Whether the timer should be running depends on whether we're visible (as well as
            // whether we're in ambient mode), so we may need to start or stop the timer.
            updateTimer();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);

            if (visible) {
                registerTimeZoneChangeReceiver();
                // Zone changes are not received while hidden, so mTime is reset to the current
                // default zone on becoming visible.
                mTime.clear(TimeZone.getDefault().getID());
                mTime.setToNow();
            } else {
                // Picks the next photo while hidden, so the face shows a new background when it is
                // next drawn interactively.
                updateWatchfaceBackgroundBitmap();
                unregisterTimeZoneReceiver();
            }

            updateTimer();
        }

        private boolean shouldTimerBeRunning() {
            // Both conditions come from the framework, so the result can change between calls.
            return isVisible() && !isInAmbientMode();
        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            // Records whether the size differs from the last frame, so drawLogo recomputes its
            // position only then. The flag is cleared at the end of an interactive frame.
            mCanvasSizeChanged = mCanvasSizeChanged || bounds.width() != mCanvasWidth
                    || bounds.height() != mCanvasHeight;
            mCanvasWidth = bounds.width();
            mCanvasHeight = bounds.height();

            drawBackground(canvas);

            drawLogo(canvas, LOGO_CENTER_NORMALIZED_X, LOGO_CENTER_NORMALIZED_Y);

            int centerX = mCanvasWidth / 2;
            int centerY = mCanvasHeight / 2;
            mTime.setToNow();

            drawTime(mTime, canvas, centerX, centerY, mAmbient);

            // drawLogo does nothing in ambient, so the flag is kept and a size change seen in
            // ambient still moves the logo on the first interactive frame.
            if (!isInAmbientMode()) {
                mCanvasSizeChanged = false;
            }
        }

        protected void initializeBitmaps() {
            Resources resources = getResources();
            Drawable d;
            d = resources.getDrawable(R.drawable.logo);
            // Both resources must decode to BitmapDrawable, or the cast throws.
            mLogoBitmap = ((BitmapDrawable) d).getBitmap();

            d = resources.getDrawable(R.drawable.background);
            mBackgroundBitmap = ((BitmapDrawable) d).getBitmap();
            // True so the first interactive frame scales the default background; until then no
            // photo is loaded.
            mBackgroundBitmapChanged = true;

        }

        private void updateWatchfaceBackgroundBitmap() {
            // Skipped while a bitmap is still waiting to be scaled.
            if (!mBackgroundBitmapChanged) {
                Storage.sPhotoFilesLock.lock();
                File watchfacePhotosFolder = Storage.getWatchfacePhotosFolder(BaseWatchFaceService.this);
                // listFiles returns null when the folder is missing or cannot be read; then the
                // current background is kept.
                File[] photos = watchfacePhotosFolder.listFiles();
                if (photos != null && photos.length > 0) {
                    // Each entry in the folder is equally likely.
                    int pickedPhoto = (new Random()).nextInt(photos.length);
                    Bitmap bmp = BitmapFactory.decodeFile(photos[pickedPhoto].getAbsolutePath());
                    // decodeFile returns null for a file that is not an image, leaving the current
                    // background in place.
                    if (bmp != null) {
                        mBackgroundBitmap = bmp;
                        mBackgroundBitmapChanged = true;
                        invalidate();
                    }
                }
                Storage.sPhotoFilesLock.unlock();
            }
        }

        private void drawBackground(Canvas canvas) {

            // Ambient draws plain black and leaves the scaled cache as it is.
            if (isInAmbientMode()) {
                canvas.drawColor(Color.BLACK);
            } else {
                int width = canvas.getWidth();
                int height = canvas.getHeight();
                if (mBackgroundBitmapChanged || mBackgroundScaledBitmap == null ||
                        mBackgroundScaledBitmap.getWidth() != width ||
                        mBackgroundScaledBitmap.getHeight() != height) {
                    // Scales to the exact canvas size with filtering, ignoring the aspect ratio,
                    // so a 1080x720 photo on a 400x400 canvas is stretched.
                    mBackgroundScaledBitmap =
                            Bitmap.createScaledBitmap(mBackgroundBitmap, width, height, true);
                    if (mBackgroundBitmapChanged) {
                        mBackgroundBitmapChanged = false;
                    }
                }
                canvas.drawBitmap(mBackgroundScaledBitmap, 0, 0, null);
            }
        }


        private void drawLogo(Canvas canvas,
                              float logoCenterNormalizedX, float logoCenterNormalizedY) {
            if (!isInAmbientMode()) {
                if (mCanvasSizeChanged) {
                    float logoCenterX = mCanvasWidth * logoCenterNormalizedX;
                    float logoCenterY = mCanvasHeight * logoCenterNormalizedY;
                    // With a 320x320 canvas and a 64x32 logo: center (160, 265.6), corner (128,
                    // 249.6); the half sizes use integer division, so an odd width of 65 gives 32.
                    mLogoX = logoCenterX - (mLogoBitmap.getWidth() / 2);
                    mLogoY = logoCenterY - (mLogoBitmap.getHeight() / 2);
                }

                canvas.drawBitmap(mLogoBitmap, mLogoX, mLogoY, null);
            }
        }
    }
}
