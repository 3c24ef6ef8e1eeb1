/*
 * A process-wide singleton: post stores an item's state under its key and delivers it to every
 * subscription with that key, while subscribe and unsubscribe return small builders that name the
 * item. Keys are computed the same way on both paths, so a post reaches the observers of any equal
 * key.
 */
package app.modules.data.bus

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The in-memory bus of the views that follow single items: an observer subscribes to an item (a
 * model, matched by its class and id, or a [Signal]) and is told, on the main thread, of each state
 * of it that is posted.
 */
class DataBus private constructor() {

    /**
     * One observer's interest in one key; an observer may hold many of these.
     */
    private class Subscription(val observer: DataObserver<*>, val key: Any)

    /**
     * Copy-on-write lets post iterate while other threads add or remove subscriptions.
     */
    private val subscriptions = CopyOnWriteArrayList<Subscription>()
    /**
     * The last posted state per key, guarded by synchronizing on the map itself.
     */
    private val latest = HashMap<Any, Any>()
    private val mainHandler = Handler(Looper.getMainLooper())

    inner class Subscriber(private val observer: DataObserver<*>) {
        /** Follows [item]; with [notifyNow] the observer is told at once of its latest state. */
        fun toItem(item: Any, notifyNow: Boolean) {
            val key = keyOf(item)
            // An observer that already follows this key is not added twice, so it gets one
            // delivery per post.
            if (subscriptions.none { it.observer === observer && it.key == key }) subscriptions.add(Subscription(observer, key))
            // When nothing has been posted yet for the key, the observer gets the item that was
            // passed in.
            if (notifyNow) deliver(observer, synchronized(latest) { latest[key] } ?: item)
        }
    }

    inner class Unsubscriber(private val observer: DataObserver<*>) {
        fun fromItem(item: Any?) {
            if (item == null) return
            val key = keyOf(item)
            // Removes only this observer's subscription for the key; other observers of the same
            // item stay.
            subscriptions.removeAll { it.observer === observer && it.key == key }
        }
    }

    fun subscribe(observer: DataObserver<*>) = Subscriber(observer)

    fun unsubscribe(observer: DataObserver<*>) = Unsubscriber(observer)

    /** Keeps [item] as its latest state and tells the observers that follow it. */
    fun post(item: Any) {
        val key = keyOf(item)
        synchronized(latest) { latest[key] = item }
        subscriptions.filter { it.key == key }.forEach { deliver(it.observer, item) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun deliver(observer: DataObserver<*>, item: Any) {
        val call = Runnable { (observer as DataObserver<Any>).onUpdate(item) }
        // Runs at once on the main thread and is queued there otherwise, so observers may touch
        // views.
        if (Looper.myLooper() == Looper.getMainLooper()) call.run() else mainHandler.post(call)
    }

    /**
     * Models match by class and id, so a new copy of user 5 reaches the followers of an older
     * copy; anything else, such as a Signal, matches by equals.
     */
    private fun keyOf(item: Any): Any = if (item is DataItem) item.javaClass to item.id else item

    companion object {
        private val instance = DataBus()

        @JvmStatic
        fun getInstance() = instance
    }
}
