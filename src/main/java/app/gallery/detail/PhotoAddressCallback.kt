/*
 * Applies the result of an asynchronous photo lookup to the feed cache entry for the one photo
 * given at construction, with the action choosing how. Action 0 removes the photo, and actions 1
 * and 5 store it unchanged and log that no address was found. Actions 2 and 4 store a copy
 * carrying the resolved address, while action 3 and any other action store it with its won quests.
 */
package app.gallery.detail

import android.location.Address
import com.ixnoto.core.models.Photo
import app.core.AppGlobals as AppUtils
import app.diskcache.FeedStore
import kotlin.jvm.functions.Function1

class PhotoAddressCallback(
    private val photo: Photo,
    private val action: Int
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) = when (action) {
        0 -> {
            p1 as Pair<*, *>?
            FeedStore.getInstance().removeItem(photo)
            Unit
        }
        1 -> {
            val throwable = p1 as Throwable?
            FeedStore.getInstance().updateItem(photo, false)
            // The original error is kept as the cause of the logged throwable.
            AppUtils.logException(Throwable("Unable to find address", throwable))
            Unit
        }
        2 -> {
            val address = p1 as Address?
            FeedStore.getInstance().updateItem(photo.copy(resolvedAddress = address), false)
            Unit
        }
        3 -> {
            val wonQuests = p1 as List<Nothing>?
            FeedStore.getInstance().updateItem(photo.withWonQuests(wonQuests!!), false)
            Unit
        }
        4 -> {
            val address = p1 as Address?
            FeedStore.getInstance().updateItem(photo.copy(resolvedAddress = address), false)
            Unit
        }
        5 -> {
            val throwable = p1 as Throwable?
            FeedStore.getInstance().updateItem(photo, false)
            AppUtils.logException(Throwable("Unable to find address", throwable))
            Unit
        }
        else -> {
            val wonQuests = p1 as List<Nothing>?
            FeedStore.getInstance().updateItem(photo.withWonQuests(wonQuests!!), false)
            Unit
        }
    }
}
