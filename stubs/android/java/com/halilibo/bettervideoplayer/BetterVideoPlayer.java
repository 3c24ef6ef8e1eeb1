/*
 * Stand-in for BetterVideoPlayer (com.halilibo:bettervideoplayer, not served): a video view over the
 * platform's MediaPlayer and a SurfaceView, with the members that the lesson video screen calls. It
 * prepares the source, starts it when auto play is set, hides its controls (reported through the
 * callback) on play when asked to and toggles them on a tap, and reports the position every second
 * while it plays. R8 names kept as called: a() shows the controls, g() tells whether it plays, j() releases
 * the player.
 */
package com.halilibo.bettervideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class BetterVideoPlayer extends FrameLayout {

    /** The position (ms) of the playing source and its duration (ms). */
    public interface ProgressCallback {
        void onProgress(int position, int duration);
    }

    private static final long PROGRESS_INTERVAL_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SurfaceView surface;
    private MediaPlayer player;
    private a_2 callback;
    private ProgressCallback progressCallback;
    private boolean autoPlay;
    private boolean hideControlsOnPlay;
    private boolean controlsVisible = true;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                if (progressCallback != null) {
                    progressCallback.onProgress(player.getCurrentPosition(), player.getDuration());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public BetterVideoPlayer(Context context) {
        this(context, null);
    }

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new SurfaceView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        // A tap only flips the flag and reports it through the callback. No controls are drawn
        // here, unlike the library, which shows its own play button and seek bar.
        setOnClickListener(v -> setControlsVisible(!controlsVisible));
    }

    public void setCallback(a_2 callback) {
        this.callback = callback;
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setHideControlsOnPlay(boolean hideControlsOnPlay) {
        this.hideControlsOnPlay = hideControlsOnPlay;
    }

    /** Prepares the source (asynchronously); a source that can't be opened is reported as an error. */
    public void setSource(Uri source) {
        j();
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            if (callback != null) {
                callback.e(this);
            }
            if (autoPlay) {
                start();
            }
        });
        player.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressTick);
            if (callback != null) {
                callback.a(this);
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (callback != null) {
                callback.a(percent);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            handler.removeCallbacks(progressTick);
            if (callback != null) {
                callback.a(this, new Exception("MediaPlayer error " + what + "/" + extra));
            }
            return true;
        });
        try {
            player.setDataSource(getContext(), source);
            if (surface.getHolder().getSurface() != null && surface.getHolder().getSurface().isValid()) {
                player.setDisplay(surface.getHolder());
            }
            if (callback != null) {
                callback.d(this);
            }
            player.prepareAsync();
        } catch (Exception e) {
            if (callback != null) {
                callback.a(this, e);
            }
        }
    }

    /**
     * There is no pause method here, so no pause is ever reported. The library's player has
     * pause(), which reports through its callback.
     */
    public void start() {
        if (player == null) {
            return;
        }
        player.start();
        if (hideControlsOnPlay) {
            setControlsVisible(false);
        }
        if (callback != null) {
            callback.b(this);
        }
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }

    /** Whether the source is playing. */
    public boolean g() {
        return player != null && player.isPlaying();
    }

    /** Shows the controls. */
    public void a() {
        setControlsVisible(true);
    }

    /** Releases the player; nothing is reported after it. */
    public void j() {
        handler.removeCallbacks(progressTick);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void setControlsVisible(boolean visible) {
        if (controlsVisible != visible) {
            controlsVisible = visible;
            if (callback != null) {
                callback.a(this, visible);
            }
        }
    }
}
