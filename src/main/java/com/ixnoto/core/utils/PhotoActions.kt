/*
 * Each toggle stores a changed copy of the photo, then picks the opposite request from the old
 * flag. It runs the request on an I/O thread and reports to the callback, which may be null, on
 * the main thread.
 */
package com.ixnoto.core.utils

import android.view.View
import app.diskcache.FeedStore
import app.graphql.operations.ApiClient
import com.ixnoto.core.models.Photo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Follow and like toggles for a photo shown on a screen. The feed store gets the new state at
 * once, so every list that shows the photo or its owner changes with it; a failed request puts
 * the old state back.
 */
object PhotoActions {

    /** Told how the request ended. */
    interface ActionCallback {
        fun onSuccess()

        fun onError()
    }

    /** Follows the photo's owner, or unfollows them when they are followed. */
    @JvmStatic
    fun toggleFollow(photo: Photo, callback: ActionCallback?): Disposable {
        // Throws NullPointerException when the photo has no user.
        val user = photo.user!!
        val wasFollowing = user.isFollowing
        // A followed owner with 10 followers becomes unfollowed with 9; an unfollowed one goes to
        // 11.
        val change = if (wasFollowing) -1 else 1
        FeedStore.getInstance().updateItem(
            photo.withUser(user.withFollowing(!wasFollowing).withFollowersCount(user.followersCount + change)), false)
        val request = if (wasFollowing) ApiClient.getInstance().unfollowUser(user.id, null)
            else ApiClient.getInstance().followUser(user.id, null)
        return request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback?.onSuccess() }, {
                // Stores the photo as it was passed in, which undoes both the flag and the count.
                FeedStore.getInstance().updateItem(photo, false)
                callback?.onError()
            })
    }

    /** Likes the photo, or takes the like back when it is liked; the view is off while the request runs. */
    @JvmStatic
    fun toggleLike(view: View?, photo: Photo, callback: ActionCallback?): Disposable {
        // Stays off until the request ends either way; doOnTerminate turns it back on before the
        // callback runs.
        view?.isEnabled = false
        val wasLiked = photo.isLiked
        // Same arithmetic as for followers: a liked photo with 5 likes becomes unliked with 4.
        FeedStore.getInstance().updateItem(
            photo.withLiked(!wasLiked).withLikesCount(photo.likesCount + if (wasLiked) -1 else 1), false)
        val request = if (wasLiked) ApiClient.getInstance().unlikePhoto(photo.id, null)
            else ApiClient.getInstance().likePhoto(photo.id, null)
        return request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { view?.isEnabled = true }
            .subscribe({ callback?.onSuccess() }, {
                FeedStore.getInstance().updateItem(photo, false)
                callback?.onError()
            })
    }
}
