package app.core

/**
 * The application as the host of the app's activities; [ActivityLifecycleTracker] releases the
 * feed caches through it once the last activity has stopped.
 */
interface ActivityHost
