package app.diskcache

import F7.h_2
import F7.l_2
import F8.c_2
import android.util.Pair
import app.core.AppGlobals
import com.ixnoto.core.jackie.DiskDatabase
import com.ixnoto.core.jackie.ItemCursor
import com.google.gson.Gson
import java.util.concurrent.Executors

class DiskCacheImpl {

    /**
     * Field names map to lower case with underscores, and the two adapters handle ItemCursor and
     * Identifiable values.
     */
    val gson: Gson = l_2().run {
        c = h_2.LOWER_CASE_WITH_UNDERSCORES
        b(ItemCursor::class.java, ItemCursorDeserializer())
        b(Identifiable::class.java, InterfaceDeserializer())
        a()
    }

    private var subscription: c_2? = null
    private val subject = Z8.b_2<Pair<Any, Any>>()

    init {
        setupPipeline()
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <V> get(key: Any?): V? {
        if (key == null) {
            return null
        }
        DiskDatabase.getInstance().diskCacheDao()?.let { diskCache ->
            diskCache[key.toString()]?.let { item ->
                try {
                    // OfflineDataQuery keys always hold an ItemCursor list, whatever type name was
                    // stored.
                    if (key is OfflineDataQuery) {
                        val list: java.util.ArrayList<ItemCursor> = gson.fromJson(
                                item.value,
                                ItemCursorListTypeToken().type,
                        )
                        return list as V
                    } else {
                        val type = try {
                            // A missing type name becomes an empty string, which Class.forName
                            // rejects, so get returns null.
                            Class.forName(item.type ?: "")
                        } catch (e: ClassNotFoundException) {
                            null
                        }
                        if (type != null) {
                            val value: Any = gson.fromJson(item.value, type)
                            return value as V
                        }
                    }
                } catch (ex: Exception) {
                    AppGlobals.reportException(Throwable("Unable to read data from disk cache"))
                }
            }
        }
        return null
    }

    @Synchronized
    fun put(key: Any?, value: Any) {
        // These keys and FeedEvent values are never cached.
        if (key == null || key.toString() == "views_logger" || value is FeedEvent) {
            return
        }
        // Rebuilds the pipeline if the subscription was cleared.
        if (subscription == null) {
            setupPipeline()
        }
        // Writes are asynchronous, so get right after put may still miss the value.
        subject.onNext(Pair.create(key, value))
    }

    @Synchronized
    fun remove(key: Any) {
        DiskDatabase.getInstance().diskCacheDao()?.let { cache ->
            cache.deleteByKey(key.toString())
        }
    }

    private fun setupPipeline() {
        // A single thread keeps batches in the order they were put.
        val executorService = Executors.newSingleThreadExecutor()
        subscription = subject.subscribeOn(S8.k_2(executorService))
                .buffer(DISK_BUFFER_SIZE)
                .subscribe { entries ->
                    DiskDatabase.getInstance().diskCacheDao()?.let { diskCache ->
                        for (entry in entries) {
                            val value = entry.second
                            diskCache.insert(
                                    DiskCacheItem(
                                            entry.first.toString(),
                                            gson.toJson(value),
                                            value.javaClass.name,
                                            System.currentTimeMillis()
                                    )
                            )
                        }
                    }
                }
    }

    companion object {
        // Pending entries are written to disk in batches of this size
        private val DISK_BUFFER_SIZE = 20
    }
}
