/*
 * Tracks whether the network can be reached and tells registered listeners when that changes.
 * ActivityFeedController watches the network only while it has at least one listener: the first
 * addListener reads the current connectivity and starts watching, and removing the last listener
 * stops it. A subclass reports each reading through onConnectivityChanged, which notifies
 * listeners only on a real change. isLoading and currentState are both derived from the single
 * connected flag.
 */
package com.ixnoto.viewer.home.activityfeed

/** The feed's state (whether it can reach the network) and who hears its changes. */
interface FeedStateSource {

    /** [connected]: whether the network can be reached. */
    class FeedState(val connected: Boolean)

    fun interface FeedStateListener {
        fun onFeedStateChanged(state: FeedState)
    }

    fun addListener(listener: FeedStateListener)

    fun removeListener(listener: FeedStateListener)

    /** Whether the feed's actions wait for the network (none is reachable). */
    fun isLoading(): Boolean

    // khomefeed: the older home feed's adapter reads the state as whether its cards can act
    /** Whether the network can be reached (the cards' actions are on). */
    fun currentState(): Boolean = !isLoading()
}

/**
 * The activity feed's state source: it watches the network while someone listens, and tells its
 * listeners each change.
 */
abstract class ActivityFeedController : FeedStateSource {

    /**
     * Insertion-ordered and free of duplicates: a listener added twice is notified once, and one
     * removeListener call drops it.
     */
    private val listeners = LinkedHashSet<FeedStateSource.FeedStateListener>()

    protected var connected = true
        private set

    /** Starts watching the network (with the first listener). */
    protected abstract fun start()

    /** Stops watching the network (after the last listener). */
    protected abstract fun stop()

    /** The current connectivity, read when watching starts. */
    protected abstract fun isConnectedNow(): Boolean

    override fun addListener(listener: FeedStateSource.FeedStateListener) {
        if (listeners.isEmpty()) {
            // Read before start() so the flag is current even if connectivity changed while nobody
            // was watching.
            connected = isConnectedNow()
            start()
        }
        listeners.add(listener)
    }

    override fun removeListener(listener: FeedStateSource.FeedStateListener) {
        // stop() runs only when a listener that was present is removed and the set becomes empty.
        // Removing an unknown listener does nothing.
        if (listeners.remove(listener) && listeners.isEmpty()) stop()
    }

    override fun isLoading() = !connected

    /** A change of connectivity: each listener hears it once. */
    protected fun onConnectivityChanged(isConnected: Boolean) {
        // A repeated report of the same connectivity returns here, so listeners hear only
        // transitions.
        if (isConnected == connected) return
        connected = isConnected
        val state = FeedStateSource.FeedState(isConnected)
        // Iterates over a copy, so a listener may add or remove listeners from inside its
        // callback.
        listeners.toList().forEach { it.onFeedStateChanged(state) }
    }
}
