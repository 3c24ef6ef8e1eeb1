/*
 * Toggles social state (block, follow, like) for users, photos and feed cards. Each function reads
 * the current flag from the item, sends the opposite request (undo requests go through
 * ApiClient.getInstance(), the others through ServiceLocator.getApiClient()), and for follows and
 * likes may first write an updated copy into FeedStore. Requests are subscribed on the io
 * scheduler and observed on the main thread, with success and error passed to handler objects. The
 * returned Disposable belongs to the caller. The follow and like functions disable the given view
 * until the request terminates, then re-enable it and call callback.onTerminate.
 */
package app.feed.images

import android.view.View
import app.callback.SwitchCallback
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.feed.FeedActionHandler
import app.feed.FunctionConsumer
import app.galleries.ui.ActionCallback
import app.graphql.operations.ApiClient
import di.ServiceLocator
import analytics.FeedSource as DiscoverSource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.viewer.callbacks.CallbackDispatcher
import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum
import com.ixnoto.core.graphql.type.LikedResourceType
import com.ixnoto.core.models.Blog
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.User

/**
 * Accepts a Photo, whose user is used, or a User. Any other Identifiable fails the cast with
 * ClassCastException, and a Photo with a null user throws at the !! operator. Nothing is written
 * to FeedStore here. ActionCallback receives the user, the previous blocking flag and the original
 * item.
 */
fun toggleBlock(dataItem: Identifiable, callback: ResultCallback?): Disposable {
    val photo: Photo? = if (dataItem is Photo) {
        dataItem
    } else {
        null
    }
    val user: User = (if (photo != null) photo.user else dataItem as User)!!

    val wasBlocking = user.isBlocking
    // If the user is currently blocked, the request unblocks; otherwise it blocks.
    val observable = if (wasBlocking) {
        ApiClient.getInstance().unBlockUser(user.id)
    } else {
        ServiceLocator.getApiClient().blockUser(
            user.id
        )
    }

    return observable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnTerminate {  }
        .subscribe(
            FunctionConsumer(0, ActionCallback(
                user, wasBlocking, dataItem, callback
            )), FunctionConsumer(1, CallbackDispatcher(
                6, callback
            ))
        )
}

/**
 * Same Photo-or-User resolution as toggleBlock, with the same exceptions for other types or a null
 * user.
 */
fun toggleFollow(
    dataItem: Identifiable?,
    view: View?,
    source: DiscoverSource?,
    callback: LoadCallback?
): Disposable {
    view?.isEnabled = false

    val photo = if (dataItem is Photo) dataItem else null
    val user: User = (if (photo != null) photo.user else dataItem as User)!!

    val wasFollowing = user.isFollowing
    // Pairs the request with the follower-count delta. If the user is followed, the request
    // unfollows with -1; otherwise it follows with +1. For example, a followed user with 10
    // followers gets newCount 9.
    val (observable, countChange) = if (wasFollowing) {
        ApiClient.getInstance().unfollowUser(user.id, source) to -1
    } else {
        ServiceLocator.getApiClient().followUser(user.id, source) to 1
    }
    val newCount = user.followersCount + countChange
    // Update the cached user entry optimistically before the request completes
    var cachedDataItem = FeedStore.getInstance()
        .getItem(
            user.id,
            User::class.java
        )
    // The cached entry is adjusted from its own count, not from the passed user's count. If the
    // cache holds 12 and the passed user holds 11 before a follow, the cache gets 13 and newUser
    // gets 12. If nothing is cached, cachedDataItem stays null and is passed on as null.
    if (cachedDataItem != null) {
        var cachedUser = cachedDataItem as User;
        cachedUser = cachedUser.withFollowing(!wasFollowing)
            .withFollowersCount(cachedUser.followersCount + countChange)
        FeedStore.getInstance()
            .updateItem(cachedUser, false)
    }

    val newUser =
        user.toBuilder().following(!wasFollowing).followersCount(newCount).build()
    // oldUser restores the previous following flag and the original count. It
    // is handed to the error handler together with the cached entry.
    val oldUser =
        newUser.toBuilder().following(wasFollowing).followersCount(user.followersCount).build()
    // For a Photo item, the stored item is the photo carrying newUser. For a User item, newUser
    // itself is stored.
    FeedStore.getInstance().updateItem(
        if (photo != null) {
            photo.withUser(newUser)
        } else {
            newUser
        },
        false
    )

    // Success goes to FeedActionHandler with the delta and the previous flag. Errors go to
    // AiDataResultWrapper, which gets the cached entry, the original item, oldUser and the view.
    return observable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnTerminate { view?.isEnabled = true; callback?.onTerminate() }
        .subscribe(
            FeedActionHandler(
                callback,
                countChange,
                wasFollowing
            ), AiDataResultWrapper(
                cachedDataItem, dataItem, oldUser, view,
                wasFollowing, callback
            )
        )
}

fun toggleFollowUser(
    user: User,
    view: View?,
    source: Any?,
    callback: LoadCallback?
): Disposable {
    // Converts the untyped source through feedSourceOf before delegating.
    return toggleFollow(user, view, feedSourceOf(source), callback)
}

/** The analytics source of a follow; the user lists name theirs as the views log does. */
private fun feedSourceOf(source: Any?): DiscoverSource? = when (source) {
    // A null source stays null, and an analytics FeedSource passes through unchanged. The listed
    // sources.DiscoverSource constants map one to one, for example DISCOVER_FRESH to ExploreFresh.
    // Any other value, including other constants of that enum, becomes Other.
    null -> null
    is DiscoverSource -> source
    sources.DiscoverSource.EXPLORE -> DiscoverSource.Explore
    sources.DiscoverSource.FOR_YOU -> DiscoverSource.ForYou
    sources.DiscoverSource.PROFILE -> DiscoverSource.Profile
    sources.DiscoverSource.SEARCH -> DiscoverSource.Search
    sources.DiscoverSource.QUESTS_DETAIL -> DiscoverSource.Quest
    sources.DiscoverSource.DISCOVER_EDITORS -> DiscoverSource.ExploreEditors
    sources.DiscoverSource.DISCOVER_FRESH -> DiscoverSource.ExploreFresh
    sources.DiscoverSource.DISCOVER_POPULAR -> DiscoverSource.ExplorePopular
    sources.DiscoverSource.DISCOVER_UPCOMING -> DiscoverSource.ExploreUpcoming
    else -> DiscoverSource.Other
}

fun togglePhotoLike(
    view: View?,
    photo: Photo,
    source: DiscoverSource?,
    callback: LoadCallback?,
    skipAnalytics: Boolean
): Disposable {
    view?.isEnabled = false

    val wasLiked = photo.isLiked
    // Example: a liked photo with 5 likes becomes an unliked photo with 4, and an unliked photo
    // with 5 likes becomes a liked one with 6.
    val likeChange = if (wasLiked) -1 else 1

    val newPhoto = photo.withLiked(!photo.isLiked)
        .withLikesCount(photo.likesCount + likeChange)

    // When skipAnalytics is true, the FeedStore write is skipped. newPhoto is still built and
    // handed to StatsType.
    if (!skipAnalytics) {
        FeedStore.getInstance().updateItem(newPhoto, false)
    }

    val observable = if (wasLiked) {
        ApiClient.getInstance().unlikePhoto(photo.id, source)
    } else {
        ServiceLocator.getApiClient().likePhoto(photo.id, source)
    }


    // Success goes to StatsType with the updated photo. Errors go to SwitchCallback with the
    // original, unchanged photo.
    return observable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnTerminate { view?.isEnabled = true; callback?.onTerminate() }
        .subscribe(
            StatsType(
                skipAnalytics,
                newPhoto,
                wasLiked,
                callback,
            ), FunctionConsumer(1, SwitchCallback(18, photo, callback))
        )
}

fun toggleLikeCard(
    view: View?,
    cardType: ForYouFeedTypeEnum,
    dataItem: Identifiable,
    callback: LoadCallback?,
    skipAnalytics: Boolean
): Disposable {
    view?.isEnabled = false

    var wasLiked = false
    var newDataItem = dataItem
    // Maps the card type to the resource type used by the request. FEATURED_BLOG and any unlisted
    // type fall to UNKNOWN__.
    val likedResourceType = when (cardType) {
        ForYouFeedTypeEnum.PHOTO -> {
            LikedResourceType.PHOTO
        }

        ForYouFeedTypeEnum.STORY -> {
            LikedResourceType.PHOTO_STORIES
        }

        ForYouFeedTypeEnum.MOOD_GALLERY -> {
            LikedResourceType.MOOD_GALLERY
        }

        ForYouFeedTypeEnum.GALLERY -> {
            LikedResourceType.FEATURED_GALLERIES
        }

        else -> {
            LikedResourceType.UNKNOWN__
        }
    }

    // Only Story and Photo cards change a likes count. For types with no case here,
    // wasLiked stays false and the item is unchanged, so the request always likes.
    when (cardType) {
        // Each cast assumes dataItem matches cardType. A mismatch throws ClassCastException before
        // any request is sent.
        ForYouFeedTypeEnum.PHOTO -> {
            val photo = dataItem as Photo
            wasLiked = photo.isLiked
            newDataItem = photo.withLiked(!wasLiked)
                .withLikesCount(photo.likesCount + if (wasLiked) -1 else 1)
        }

        ForYouFeedTypeEnum.FEATURED_BLOG -> {
            val blog = dataItem as Blog
            wasLiked = blog.liked
            newDataItem = blog.withLiked(!wasLiked)
        }

        ForYouFeedTypeEnum.STORY -> {
            val story = dataItem as Story
            wasLiked = story.liked
            newDataItem = story.withLiked(!wasLiked)
                .withLikesCount(story.likesCount + if (wasLiked) -1 else 1)
        }

        ForYouFeedTypeEnum.MOOD_GALLERY -> {
            val moodGallery = dataItem as MoodGallery
            wasLiked = moodGallery.liked
            newDataItem = moodGallery.withLiked(!wasLiked)
        }

        ForYouFeedTypeEnum.GALLERY -> {
            val gallery = dataItem as Gallery
            wasLiked = gallery.liked
            newDataItem = gallery.withLiked(!wasLiked)
        }

        else -> {}
    }

    // As in togglePhotoLike, skipAnalytics true leaves FeedStore untouched.
    if (!skipAnalytics) {
        FeedStore.getInstance().updateItem(newDataItem, false)
    }

    val observable = if (wasLiked) {
        // The id comes from the original item and must be an Int, or the cast throws.
        ApiClient.getInstance().unlikeResource(likedResourceType, dataItem.id as Int)
    } else {
        ServiceLocator.getApiClient().likeResource(likedResourceType, dataItem.id as Int)
    }

    // AiDataResponse receives the updated item, the previous flag and the resource type. The error
    // handler gets the original item.
    return observable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnTerminate { view?.isEnabled = true; callback?.onTerminate() }
        .subscribe(
            AiDataResponse(
                skipAnalytics,
                newDataItem,
                wasLiked,
                likedResourceType,
                callback,
            ), FunctionConsumer(1, SwitchCallback(19, dataItem, callback))
        )
}
