/*
 * Wraps one of two loads in a single Callable, chosen by type. call() returns Any?, so whoever
 * submits it must cast the result to match the type it passed.
 */
package app.graphql.operations

import app.diskcache.CacheStore
import app.reactive.Observable
import app.tasks.LottieCompositionFactory
import com.airbnb.lottie.LottieAnimationView
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.Gallery
import java.util.concurrent.Callable

// Type 0 reads a gallery from the local cache; any other type loads a Lottie composition from a raw resource.
class AsyncLoader(val loader: Any, val resource: Int, val type: Int) :
        Callable<Any?> {

    /**
     * loader is cast separately in each branch. If the type does not match the object passed in,
     * the cast fails with ClassCastException.
     */
    override fun call(): Any? {
        return when (type) {
            0 -> {
                val cache = (loader as ApiClient).cache
                val cursor = ItemCursor(resource, Gallery::class.java)
                // A missing entry comes back as an error Observable rather than null, so both
                // outcomes reach the caller as an Observable.
                val gallery = (cache.store as CacheStore).get(cursor) as Gallery?
                if (gallery != null) Observable.just(gallery)
                else Observable.error(Exception("No gallery data was found in the cache"))
            }
            else -> {
                lateinit var composition: LottieCompositionFactory.LottieResult<*>
                (loader as LottieAnimationView).run {
                    // Both branches assign composition before it is read. They differ only in the
                    // cache key: rawResCacheKey when the view caches compositions, null otherwise.
                    if (cacheComposition) {
                        LottieCompositionFactory.fromRawRes(resource, context,
                                LottieCompositionFactory.rawResCacheKey(context, resource)).also {
                            composition = it
                        }
                    } else {
                        LottieCompositionFactory.fromRawRes(resource, context, null).also {
                            composition = it
                        }
                    }
                }
                composition
            }
        }
    }
}
