/*
 * Adapts the shared ConnectionMonitor to StateMonitor: active means online, and listeners are
 * registered on the monitor itself. One instance serves the whole process, and get never reads its
 * activity argument.
 */
package app.core.services.images

import android.app.Activity
import app.core.util.ConnectionMonitor
import common.core.state.tracking.StateMonitor
import common.core.state.tracking.StateSource

/**
 * The feed's image loading state: active while the device is online (the cards then take taps
 * and stop shimmering); its listeners hear each change of the connection.
 */
class ImageLoader private constructor() : StateMonitor {

    override fun isActive(): Boolean = ConnectionMonitor.getInstance().isConnected

    /**
     * The first listener added starts the monitor's network callback and the last one removed
     * stops it, so every add needs a matching remove.
     */
    override fun addListener(listener: StateSource.Listener) = ConnectionMonitor.getInstance().addListener(listener)

    override fun removeListener(listener: StateSource.Listener) = ConnectionMonitor.getInstance().removeListener(listener)

    companion object {
        private val instance = ImageLoader()

        fun get(activity: Activity?): ImageLoader = instance
    }
}
