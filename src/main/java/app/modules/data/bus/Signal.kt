/*
 * Signal has no equals, so each instance is its own bus key; only ON and OFF exist, and posting
 * one after setting its value tells its followers.
 */
package app.modules.data.bus

/**
 * A signal that views subscribe to on the [DataBus], carrying a value: [ON] is raised when a
 * follow state changes (the user's id), [OFF] when the connection changes (1 connected, 0 not).
 */
class Signal<T> private constructor(val name: String) {
    var value: T? = null

    override fun toString() = "Signal($name, $value)"

    companion object {
        @JvmField val ON = Signal<Int>("follow state")
        @JvmField val OFF = Signal<Int>("connection")
    }
}
