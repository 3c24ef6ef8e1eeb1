/*
 * Short names for the Cast framework's state, overlay, session listener, session and options
 * types. Each alias is the same type and can be used interchangeably with the framework's own
 * name.
 */
package cast

// The Cast framework's listener and session types under the names that the screens use.
typealias CastSessionCallback = com.google.android.gms.cast.framework.CastStateListener
typealias CastMenuCallback = com.google.android.gms.cast.framework.IntroductoryOverlay.OnOverlayDismissedListener
typealias CastSessionListener<T> = com.google.android.gms.cast.framework.SessionManagerListener<T>
typealias CastSessionImpl = com.google.android.gms.cast.framework.CastSession
typealias CastOptions = com.google.android.gms.cast.framework.CastOptions
