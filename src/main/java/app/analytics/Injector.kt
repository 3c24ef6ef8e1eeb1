/*
 * Keeps the current Navigation in an AtomicReference, so any thread reads the latest holder.
 * Resetting swaps in an empty holder without touching the old one's disposable.
 */
package app.analytics

import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds the navigation state of the signed-in user: the subscription that follows the back stack.
 * Logout resets the holder and disposes that subscription.
 */
object Injector {

    class Navigation {
        @JvmField
        var backStackDisposable: Disposable? = null
    }

    @JvmField
    val navigator = AtomicReference(Navigation())

    /** Starts a fresh navigation state; the old one's subscription stays with the caller. */
    @JvmStatic
    fun resetNavigationHolder() {
        navigator.set(Navigation())
    }
}
