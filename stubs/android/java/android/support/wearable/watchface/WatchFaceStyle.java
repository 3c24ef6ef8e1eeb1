/*
 * Stand-in for the Wear support library's WatchFaceStyle (com.google.android.support:wearable, not
 * served): the settings a watch face hands to the watch, which is a device and is not rebuilt. Only the
 * builder members that the app's watch faces call.
 */
package android.support.wearable.watchface;

import android.content.Context;

public class WatchFaceStyle {
    public static final int PEEK_MODE_SHORT = 1;
    public static final int BACKGROUND_VISIBILITY_INTERRUPTIVE = 0;
    public static final int PROTECT_STATUS_BAR = 1;
    public static final int PROTECT_HOTWORD_INDICATOR = 2;

    public final int cardPeekMode;
    public final int backgroundVisibility;
    public final int hotwordIndicatorGravity;
    public final int statusBarGravity;
    public final int viewProtection;
    public final boolean showSystemUiTime;

    WatchFaceStyle(Builder b) {
        cardPeekMode = b.cardPeekMode;
        backgroundVisibility = b.backgroundVisibility;
        hotwordIndicatorGravity = b.hotwordIndicatorGravity;
        statusBarGravity = b.statusBarGravity;
        viewProtection = b.viewProtection;
        showSystemUiTime = b.showSystemUiTime;
    }

    public static class Builder {
        int cardPeekMode;
        int backgroundVisibility;
        int hotwordIndicatorGravity;
        int statusBarGravity;
        int viewProtection;
        boolean showSystemUiTime = true;

        public Builder(Context context) {}

        public Builder setCardPeekMode(int mode) { cardPeekMode = mode; return this; }

        public Builder setBackgroundVisibility(int visibility) { backgroundVisibility = visibility; return this; }

        public Builder setHotwordIndicatorGravity(int gravity) { hotwordIndicatorGravity = gravity; return this; }

        public Builder setStatusBarGravity(int gravity) { statusBarGravity = gravity; return this; }

        public Builder setViewProtection(int protection) { viewProtection = protection; return this; }

        public Builder setShowSystemUiTime(boolean show) { showSystemUiTime = show; return this; }

        public WatchFaceStyle build() { return new WatchFaceStyle(this); }
    }
}
