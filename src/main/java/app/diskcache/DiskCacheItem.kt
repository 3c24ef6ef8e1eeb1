/*
 * A disk cache row: key, JSON value, class name, write time.
 */
package app.diskcache

data class DiskCacheItem(
    val key: String,
    val value: String?,
    val type: String?,
    val timestamp: Long?
)
