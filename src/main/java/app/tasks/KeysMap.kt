/*
 * A thread-safe key map that keeps insertion order.
 */
package app.tasks

/**
 * The custom keys of a crash session.
 */
class KeysMap {
    private val keys = LinkedHashMap<String, String>()

    @Synchronized
    fun setKey(key: String, value: String) {
        keys[key] = value
    }

    /**
     * Returns a copy, so readers don't see later changes.
     */
    @Synchronized
    fun asMap(): Map<String, String> = LinkedHashMap(keys)
}
