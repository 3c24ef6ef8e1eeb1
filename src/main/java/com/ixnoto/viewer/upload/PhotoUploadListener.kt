/*
 * Sends a photo item to one of the adapter's listeners, chosen by callbackId: 0 is retry, 1 is
 * error with FIX_NOW, and any other value is item click. A listener that is not set is skipped.
 */
package com.ixnoto.viewer.upload

class PhotoUploadListener(private val owner: PhotoUploadAdapter, private val callbackId: Int) : (PhotoUploadInfo2) -> Unit {

    override fun invoke(p1: PhotoUploadInfo2) {
        when (callbackId) {
            0 -> owner.onRetryClickListener?.invoke(p1)
            1 -> owner.onErrorClickListener?.invoke(p1, PhotoUploadAdapter.PhotoErrorAction.FIX_NOW)
            else -> owner.onItemClickListener?.invoke(p1)
        }
    }
}
