/*
 * Runs a countdown by re-posting one Runnable to a main-looper Handler: start stamps the uptime,
 * each tick subtracts the time since that stamp from remainingMillis, and pause folds the elapsed
 * time into remainingMillis so a later start resumes there. The fields are plain and read from the
 * main thread; stop's removeCallbacks is what pause, reset and setDuration rely on to cancel a
 * pending tick.
 */
package com.ixnoto.viewer.shared.tooltips;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A pausable countdown on the main thread for the tooltips: it ticks once a second and tells its
 * listener when the time is up. A pause keeps the time left for the next start; setDuration and
 * reset rewind it to the whole duration.
 */
public class TooltipTimer {

    public interface TimerListener {

        void onTimerElapsed();

        void onTick(long remainingMillis);
    }

    private static final long TICK_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TimerListener listener;
    private long durationMillis;
    private long remainingMillis;
    private long startedAt;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // remainingMillis is left alone while running, so left is measured from the last
            // start: 5000 left and 1200 ms since start give 3800.
            long left = remainingMillis - (SystemClock.uptimeMillis() - startedAt);
            if (left <= 0) {
                running = false;
                // On expiry the countdown rewinds itself, so the next start runs the whole
                // duration again.
                remainingMillis = durationMillis;
                if (listener != null) {
                    listener.onTimerElapsed();
                }
                return;
            }
            if (listener != null) {
                listener.onTick(left);
            }
            // The last delay shrinks to what is left, e.g. 300 ms rather than 1000, so the elapsed
            // call lands on time.
            handler.postDelayed(this, Math.min(TICK_MILLIS, left));
        }
    };

    public TooltipTimer(TimerListener listener, long durationMillis) {
        this.listener = listener;
        setDuration(durationMillis);
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    /** Stops the countdown and sets the time of the next one. */
    public void setDuration(long durationMillis) {
        stop();
        this.durationMillis = durationMillis;
        this.remainingMillis = durationMillis;
    }

    /** Counts down what is left; does nothing while it runs. */
    public void start() {
        if (running) {
            return;
        }
        running = true;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(tick, Math.min(TICK_MILLIS, remainingMillis));
    }

    /** Stops the countdown and keeps the time left. */
    public void pause() {
        if (running) {
            remainingMillis = Math.max(0, remainingMillis - (SystemClock.uptimeMillis() - startedAt));
        }
        stop();
    }

    /** Stops the countdown and rewinds it to the whole duration. */
    public void reset() {
        stop();
        remainingMillis = durationMillis;
    }

    private void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
