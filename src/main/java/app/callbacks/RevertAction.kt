/*
 * Runs as a one-argument function on failure: it restores the saved item in the store first, then
 * reports.
 */
package app.callbacks

import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.feed.images.ResultCallback

/**
 * The failure step of a card action that changed the store before its request ([kind] 17: a
 * congratulation on a followed photographer): [item], as it was before, goes back into the store,
 * and [callback] hears of the failure.
 */
class RevertAction(private val kind: Int, private val item: Identifiable, private val callback: ResultCallback?) : (Any?) -> Unit {

    override fun invoke(error: Any?) {
        FeedStore.getInstance().updateItem(item, false)
        // The callback may be null, and an error that is not a Throwable reaches it as a null
        // message.
        callback?.onError((error as? Throwable)?.message)
    }
}
