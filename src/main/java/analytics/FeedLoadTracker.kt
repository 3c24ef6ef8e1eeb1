/*
 * A timer for a page load in which a startedAt of 0 means idle, so finish without start, or a
 * second finish, logs nothing.
 */
package analytics

import android.os.SystemClock

/** Times a feed's first page: from [start] to the images of its items being asked for ([finish]). */
class FeedLoadTracker {
    private var startedAt = 0L

    fun start() {
        startedAt = SystemClock.elapsedRealtime()
    }

    /** Logs how long the first page took and how many photos it brought. */
    fun finish(photoCount: Int) {
        if (startedAt == 0L) return
        // Started at 1000 ms and finished at 1350 ms, duration_ms is 350; elapsedRealtime is
        // unaffected by clock changes.
        AnalyticsTracker.logEvent(null, "feed_first_page_loaded",
            mapOf("duration_ms" to SystemClock.elapsedRealtime() - startedAt, "photos" to photoCount))
        startedAt = 0L
    }
}
