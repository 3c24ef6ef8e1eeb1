/*
 * Caches values on disk under the string form of their key, as JSON plus the value's runtime class
 * name. put feeds the subject built by setupPipeline, which buffers pairs and inserts them in
 * batches after put returns; get and remove use the DAO directly, and get yields null for a
 * missing row, unknown class or parse failure.
 */
package app.diskcache

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.UnicastSubject
import android.util.Pair
import app.core.AppGlobals
import com.ixnoto.core.jackie.DiskDatabase
import com.ixnoto.core.jackie.ItemCursor
import com.google.gson.Gson
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.subjects.Subject

class DiskCacheImpl {

    /**
     * Snake_case field names; ItemCursor values, and fields declared as Identifiable, go through
     * the custom deserializers.
     */
    val gson: Gson = GsonBuilder().run {
        setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        registerTypeAdapter(ItemCursor::class.java, ItemCursorDeserializer())
        registerTypeAdapter(Identifiable::class.java, InterfaceDeserializer())
        create()
    }

    var subscription: Disposable? = null
    // Made by setupPipeline; unicast, so values put before the pipeline's subscription is made wait
    // for it.
    lateinit var subject: Subject<Pair<Any, Any>>

    init {
        setupPipeline()
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <V> get(key: Any?): V? {
        if (key == null) {
            return null
        }
        DiskDatabase.getInstance().getDiskCacheDao()?.let { diskCache ->
            diskCache[key.toString()]?.let { item ->
                try {
                    if (key is OfflineDataQuery) {
                        val list: java.util.ArrayList<ItemCursor> = gson.fromJson(
                                item.value,
                                ItemCursorListTypeToken().type,
                        )
                        return list as V
                    } else {
                        val type = try {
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
                    // Only a fixed message is reported, not the caught exception, and get then
                    // returns null.
                    AppGlobals.reportException(Throwable("Unable to read data from disk cache"))
                }
            }
        }
        return null
    }

    @Synchronized
    fun put(key: Any?, value: Any) {
        // A put is dropped for a null key, the key "views_logger" or a FeedEvent value.
        if (key == null || key.toString() == "views_logger" || value is FeedEvent) {
            return
        }
        if (subscription == null) {
            setupPipeline()
        }
        // The value reaches disk only when its batch flushes, so an immediate get may still miss
        // it.
        subject.onNext(Pair.create(key, value))
    }

    @Synchronized
    fun remove(key: Any) {
        // Deletes at once; a put of this key still in the buffer is written afterwards and brings
        // the entry back.
        DiskDatabase.getInstance().getDiskCacheDao()?.let { cache ->
            cache.deleteByKey(key.toString())
        }
    }

    private fun setupPipeline() {
        val executorService = Executors.newSingleThreadExecutor()
        // Each pipeline takes a new subject: one completed when the app left the foreground takes
        // no more values.
        subject = UnicastSubject.create()
        // Flushes at 20 entries or each second: 25 quick puts give 20 at once and 5 at the next
        // tick.
        subscription = subject.subscribeOn(Schedulers.from(executorService))
                .buffer(1, TimeUnit.SECONDS, DISK_BUFFER_SIZE)
                .subscribe { entries ->
                    DiskDatabase.getInstance().getDiskCacheDao()?.let { diskCache ->
                        for (entry in entries) {
                            val value = entry.second
                            // get later loads this runtime class name, so reads return the
                            // concrete class stored.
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
        // Pending entries are written to disk in batches of at most this size, at least once a
        // second
        private val DISK_BUFFER_SIZE = 20
    }
}
