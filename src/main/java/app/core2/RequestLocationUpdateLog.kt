package app.core2

/**
 * Lazy log text written before asking for one location fix.
 */
internal object RequestLocationUpdateLog : () -> String {
    override fun invoke(): String {
        return "Requesting single location update from Google Play Services."
    }
}
