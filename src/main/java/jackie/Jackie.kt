/*
 * Keeps one shared store keyed by kind and id. DataKind.of sorts each item, and update writes it
 * in and tells the listeners of its kind. addListener registers a listener and returns
 * Subscriptions bound to it, which edit that listener's set of kinds; listeners are told in the
 * order they were first added.
 */
package jackie

import app.diskcache.Identifiable
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User

/** The kinds of items that the store keeps apart. */
enum class DataKind {
    PHOTO, USER, GALLERY;

    companion object {
        /**
         * Any other Identifiable gives null, and update then returns without storing it.
         */
        fun of(item: Identifiable): DataKind? = when (item) {
            is Photo -> PHOTO
            is User -> USER
            is Gallery -> GALLERY
            else -> null
        }
    }
}

/**
 * The older feed's item store: the latest version of each photo, user and gallery by id, and the
 * listeners subscribed to a kind, told when an item of that kind changes.
 */
class Jackie private constructor() {

    fun interface Listener {
        fun onItemUpdated(item: Identifiable)
    }

    /** A listener's subscriptions. */
    inner class Subscriptions(private val listener: Listener) {
        /** Subscribes to [kind]; with [replay], the stored items of that kind are told at once. */
        fun subscribe(kind: DataKind, replay: Boolean) {
            listeners.getOrPut(listener) { mutableSetOf() }.add(kind)
            // Replay walks a copy of the kind's stored items in HashMap order, so no order is
            // promised.
            if (replay) items.filterKeys { it.first == kind }.values.toList().forEach(listener::onItemUpdated)
        }

        /** Ends the subscription to [kind]; with [dropListener], the listener's other ones too. */
        fun unsubscribe(kind: DataKind, dropListener: Boolean) {
            listeners[listener]?.remove(kind)
            // Removing the whole entry means later updates skip this listener, even for kinds it
            // still held.
            if (dropListener) listeners.remove(listener)
        }
    }

    /**
     * Kind and id together form the key, so a photo and a user that share an id are both kept.
     */
    private val items = HashMap<Pair<DataKind, Any?>, Identifiable>()
    private val listeners = LinkedHashMap<Listener, MutableSet<DataKind>>()

    fun addListener(listener: Listener): Subscriptions {
        listeners.getOrPut(listener) { mutableSetOf() }
        return Subscriptions(listener)
    }

    fun removeListener(listener: Listener): Subscriptions = Subscriptions(listener)

    /**
     * Stores [item] as its latest version. Its kind's listeners are told when it differs from the
     * stored one, or always with [notify].
     */
    fun update(item: Identifiable, notify: Boolean) {
        val kind = DataKind.of(item) ?: return
        val old = items.put(kind to item.id, item)
        // put returns the replaced version, so a first store notifies only when notify is true.
        // For example, storing an equal copy again with notify false tells nobody.
        if (notify || (old != null && old != item)) {
            // Listeners are copied before calling, so a callback that subscribes or unsubscribes
            // does not alter the walk.
            listeners.filterValues { kind in it }.keys.toList().forEach { it.onItemUpdated(item) }
        }
    }

    fun get(kind: DataKind, id: Any?): Identifiable? = items[kind to id]

    companion object {
        private val INSTANCE = Jackie()

        @JvmStatic
        fun getInstance(): Jackie = INSTANCE
    }
}
