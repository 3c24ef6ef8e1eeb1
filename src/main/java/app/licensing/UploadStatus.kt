/*
 * An Rx consumer that serves as both the success and the error handler of one subscription, told
 * apart by kind.
 */
package app.licensing

import app.core.AppGlobals
import io.reactivex.rxjava3.functions.Consumer

/**
 * The outcome of the model release update of [ReleaseUploadViewModel.syncReleases]: kind 0 hands
 * the result on to [callback], any other kind reports the error and hands on false.
 */
class UploadStatus(val kind: Int, val callback: (Any?) -> Unit) : Consumer<Any> {

    override fun accept(value: Any) {
        if (kind == 0) {
            callback(value)
        } else {
            // Any kind other than 0 must only receive Throwables, or this cast fails.
            AppGlobals.reportException(value as Throwable)
            callback(false)
        }
    }
}
