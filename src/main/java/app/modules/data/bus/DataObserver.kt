/*
 * A fun interface, so a lambda can serve as a bus observer.
 */
package app.modules.data.bus

/** Told by [DataBus] of each new state of the items that it is subscribed to. */
fun interface DataObserver<T> {
    fun onUpdate(item: T)
}
