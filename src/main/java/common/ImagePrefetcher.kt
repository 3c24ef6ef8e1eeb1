/*
 * Subscribes to a stream of URL lists on the io scheduler, then on the main thread hands each URL
 * to the shared image loader's prefetch.
 */
package common

import app.dispatch.DispatchHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/** Loads images into the image cache ahead of their showing. */
object ImagePrefetcher {
    /** Prefetches each URL that [urls] gives (worked out off the main thread); [onDone] runs once all are asked for. */
    @JvmStatic
    fun prefetch(urls: Observable<List<String>>, onDone: Runnable?): Disposable =
        urls.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                list.forEach { DispatchHolder.getInstance().prefetch(it) }
                // Runs once per emitted list, right after that list's URLs were handed over.
                onDone?.run()
            }, {})
}
