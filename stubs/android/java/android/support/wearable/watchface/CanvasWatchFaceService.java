/*
 * Stand-in for the Wear support library's CanvasWatchFaceService (com.google.android.support:wearable,
 * not served). The watch that creates a face's engine and drives it is a device and is not rebuilt:
 * this keeps the engine's visible and ambient state and the style it was given, with only the members
 * that the app's watch faces call or override.
 */
package android.support.wearable.watchface;

import android.app.Service;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

public abstract class CanvasWatchFaceService extends Service {
    public static final String PROPERTY_LOW_BIT_AMBIENT = "low_bit_ambient";
    public static final String PROPERTY_BURN_IN_PROTECTION = "burn_in_protection";

    public abstract Engine onCreateEngine();

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, where the library's service, a WallpaperService, hands out the wallpaper
        // engine's binder.
        return null;
    }

    public class Engine {
        private boolean visible;
        private boolean ambient;
        private WatchFaceStyle style;

        public void onCreate(SurfaceHolder holder) {}

        public void onDestroy() {}

        public void setWatchFaceStyle(WatchFaceStyle watchFaceStyle) {
            style = watchFaceStyle;
        }

        public void onApplyWindowInsets(WindowInsets insets) {}

        public void onTimeTick() {}

        public void onPropertiesChanged(Bundle properties) {}

        public void onAmbientModeChanged(boolean inAmbientMode) {
            ambient = inAmbientMode;
        }

        public void onVisibilityChanged(boolean isVisible) {
            visible = isVisible;
        }

        public boolean isVisible() {
            return visible;
        }

        public boolean isInAmbientMode() {
            return ambient;
        }

        /**
         * Does nothing here; the library's invalidate requests a redraw that calls onDraw.
         */
        public void invalidate() {}

        public void onDraw(Canvas canvas, Rect bounds) {}
    }
}
