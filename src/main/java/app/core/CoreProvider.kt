package app.core

/**
 * The app's core provider: the single instance that SwitchSupplier case 3 hands out. The
 * application context and the app-wide services are reached through [AppGlobals].
 */
object CoreProvider
