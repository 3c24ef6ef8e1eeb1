/*
 * Routes the results of the explore screen's data requests into the state fields of an
 * ExploreViewModel. Each handler instance has a fixed arity that picks one branch, and most
 * sections use a run of three numbers for loading, loaded and failed: for example, 8, 9 and 10
 * drive freshPhotos. Loaded branches write the items to FeedStore under a per-section key, publish
 * a copied list to the owner, and preload images when the session's image-cache setting is on. For
 * users, stories and quest photos, store listeners are detached from the previously published
 * items before the field is replaced, then attached to the new items.
 */
package app.explore

import analytics.AnalyticsTracker
import analytics.FeedSource
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.ExploreSection
import com.ixnoto.core.models.OnboardingCategory
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.PhotoStoriesResult
import com.ixnoto.core.models.PhotosResult
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.User
import com.ixnoto.core.models.UsersResult
import com.ixnoto.core.rest.StateResult
import app.diskcache.FeedStore
import app.diskcache.CacheStore as ItemCache
import app.core.UserSessionStore as AppEnvironment
import app.feed.images.ImageUrlCollector
import images.ImagePreloader
import io.reactivex.rxjava3.core.Observable
import app.core.UserSessionStore

/**
 * Each branch casts p1 to the type it expects, so the caller must pair every arity with the
 * matching payload or the cast throws ClassCastException; loading and failure branches ignore p1.
 * Any arity outside 0 to 28 falls to the else branch and marks galleries as loading.
 */
class ExploreResultHandler(val owner: ExploreViewModel, val arity: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (arity) {
            // Arity 0 only reports a campaigns failure, with no error detail; this handler has no
            // loading or loaded branch for campaigns.
            0 -> owner.campaigns.value = StateResult.onDataLoadFailed(null)
            1 -> owner.editorsPicks.value = StateResult.onDataLoading(null)
            2 -> {
                val result = p1 as PhotosResult
                // The items are stored under the editors' choice key before they are published, so
                // the store and the owner field hold the same photos.
                FeedStore.getInstance().replaceItems("explore/editors_choice_photos", result.items, AppEnvironment.getInstance().shouldCacheImage())
                // toMutableList publishes a new list, so later changes to it do not alter
                // result.items.
                owner.editorsPicks.value = StateResult.onDataLoaded(result.items.toMutableList())
                AnalyticsTracker.trackPhotos(result.items, FeedSource.ExploreEditors)
                if (AppEnvironment.getInstance().shouldCacheImage()) {
                    // Preloading runs only when the session allows image caching.
                    ImagePreloader.preloadPhotos(null, result.items.toMutableList())
                }
            }
            3 -> owner.editorsPicks.value = StateResult.onDataLoadFailed(null)
            4 -> owner.upcomingPhotos.value = StateResult.onDataLoading(null)
            5 -> {
                // Unlike the other photo branches, arity 5 receives a bare List<Photo>, writes
                // nothing to FeedStore and tracks no analytics.
                val result = p1 as List<Photo>
                owner.upcomingPhotos.value = StateResult.onDataLoaded(result.toMutableList())
                // This branch moves on to the next section only for logged-in sessions.
                if (UserSessionStore.isLoggedIn()) {
                    owner.loadNextSection()
                }
            }
            6 -> {
                val result = p1 as PhotosResult
                // Arity 6 fills the same upcomingPhotos field as arity 5 but from a PhotosResult,
                // caching it under its own key with no analytics call.
                FeedStore.getInstance().replaceItems("explore/upcoming_photos", result.items, AppEnvironment.getInstance().shouldCacheImage())
                owner.upcomingPhotos.value = StateResult.onDataLoaded(result.items.toMutableList())
                if (AppEnvironment.getInstance().shouldCacheImage()) {
                    ImagePreloader.preloadPhotos(null, result.items.toMutableList())
                }
            }
            7 -> owner.upcomingPhotos.value = StateResult.onDataLoadFailed(null)
            8 -> owner.freshPhotos.value = StateResult.onDataLoading(null)
            9 -> {
                val result = p1 as PhotosResult
                FeedStore.getInstance().replaceItems("explore/fresh_photos", result.items, AppEnvironment.getInstance().shouldCacheImage())
                owner.freshPhotos.value = StateResult.onDataLoaded(result.items.toMutableList())
                AnalyticsTracker.trackPhotos(result.items, FeedSource.ExploreFresh)
                if (AppEnvironment.getInstance().shouldCacheImage()) {
                    ImagePreloader.preloadPhotos(null, result.items.toMutableList())
                }
            }
            10 -> owner.freshPhotos.value = StateResult.onDataLoadFailed(null)
            11 -> owner.popularPhotos.value = StateResult.onDataLoading(null)
            12 -> {
                val result = p1 as PhotosResult
                FeedStore.getInstance().replaceItems("explore/popular_photos", result.items, AppEnvironment.getInstance().shouldCacheImage())
                owner.popularPhotos.value = StateResult.onDataLoaded(result.items.toMutableList())
                AnalyticsTracker.trackPhotos(result.items, FeedSource.ExplorePopular)
                if (AppEnvironment.getInstance().shouldCacheImage()) {
                    ImagePreloader.preloadPhotos(null, result.items.toMutableList())
                }
            }
            13 -> owner.popularPhotos.value = StateResult.onDataLoadFailed(null)
            14 -> owner.users.value = StateResult.onDataLoading(null)
            15 -> {
                val result = p1 as UsersResult
                // Detach listeners from the previously shown users.
                (owner.users.value?.extra as List<User?>?)?.forEach {
                    if (it != null) {
                        FeedStore.getInstance().removeListener(owner.userListener, ItemCursor(it))
                    }
                }
                // A null users list becomes an empty list, so replaceItems is still called for
                // this key.
                FeedStore.getInstance().replaceItems("explore/photographers", result.users
                        ?: listOf<User>(), AppEnvironment.getInstance().shouldCacheImage())
                // This write must follow the detach loop above, which reads the old list from this
                // same field; in the other order the old users' listeners would stay attached.
                owner.users.value = StateResult.onDataLoaded(result.users?.toMutableList())
                result.users?.forEach {
                    if (it != null) {
                        val store = FeedStore.getInstance()
                        val cursor = ItemCursor(it)
                        // Only users missing from the item cache are written with updateItem, so
                        // an entry that is already cached is kept; the listener is added in either
                        // case.
                        if ((store.itemCache as ItemCache).get(cursor) == null) {
                            store.updateItem(it, false)
                        }
                        store.addListener(owner.userListener, cursor)
                    }
                }
                if (AppEnvironment.getInstance().shouldCacheImage()) {
                    // fromCallable defers running the collector until the Observable is
                    // subscribed.
                    ImagePreloader.preload(Observable.fromCallable(ImageUrlCollector(5, result.users?.toMutableList())), null)
                }
            }
            // Arity 16 ignores its payload and only moves the owner on to its next section.
            16 -> owner.loadNextSection()
            17 -> owner.users.value = StateResult.onDataLoadFailed(null)
            18 -> {
                val result = p1 as List<ExploreSection>
                // Explore sections are stored under the settings key and published to
                // trendingGalleries, with no analytics or preload.
                FeedStore.getInstance().replaceItems("explore/settings", result, AppEnvironment.getInstance().shouldCacheImage())
                owner.trendingGalleries.value = StateResult.onDataLoaded(result.toMutableList())
            }
            19 -> {
                // Only show the error when there is nothing loaded yet.
                val current = owner.trendingGalleries.value?.extra as List<*>?
                if (current == null || current.isEmpty()) {
                    // For example, if three sections are already shown, a later failure leaves
                    // those three in place; only a null or empty list turns into the failure
                    // state.
                    owner.trendingGalleries.value = StateResult.onDataLoadFailed(null)
                }
            }
            20 -> owner.categories.value = StateResult.onDataLoading(null)
            21 -> {
                // The category list is published as it is, not copied, so the store and the field
                // receive the same list object.
                val result = p1 as MutableList<OnboardingCategory>
                FeedStore.getInstance().replaceItems("explore/categories", result, AppEnvironment.getInstance().shouldCacheImage())
                owner.categories.value = StateResult.onDataLoaded(result)
                if (AppEnvironment.getInstance().shouldCacheImage()) {
                    ImagePreloader.preload(Observable.fromCallable(ImageUrlCollector(4, result)), null)
                }
            }
            22 -> owner.categories.value = StateResult.onDataLoadFailed(null)
            23 -> owner.stories.value = StateResult.onDataLoading(null)
            24 -> {
                val result = p1 as PhotoStoriesResult
                // Detach listeners from the previously shown stories.
                (owner.stories.value?.extra as List<Story?>?)?.forEach {
                    if (it != null) {
                        FeedStore.getInstance().removeListener(owner.storyListener, ItemCursor(it))
                    }
                }
                // As with users, a null story list is stored as an empty list, and the detach loop
                // above must run before the field is overwritten.
                FeedStore.getInstance().replaceItems("explore/stories", result.photoStories
                        ?: listOf<Story>(), AppEnvironment.getInstance().shouldCacheImage())
                owner.stories.value = StateResult.onDataLoaded(result.photoStories?.toMutableList())
                // Tracking also runs on an empty list when the response has no stories.
                AnalyticsTracker.trackStories(result.photoStories ?: arrayListOf<Story>(), FeedSource.ExploreStories)
                result.photoStories?.forEach {
                    if (it != null) {
                        val store = FeedStore.getInstance()
                        val cursor = ItemCursor(it)
                        if ((store.itemCache as ItemCache).get(cursor) == null) {
                            store.updateItem(it, false)
                        }
                        // Stories follow the same rule as users: an item is written only if it is
                        // not already cached, and it is always listened to.
                        store.addListener(owner.storyListener, cursor)
                    }
                }
                if (AppEnvironment.getInstance().shouldCacheImage()) {
                    ImagePreloader.preload(Observable.fromCallable(ImageUrlCollector(3, result.photoStories?.toMutableList())), null)
                }
            }
            25 -> owner.stories.value = StateResult.onDataLoadFailed(null)
            26 -> owner.questPhotos.value = StateResult.onDataLoading(null)
            27 -> {
                val result = p1 as PhotosResult
                // Detach listeners from the previously shown photos and their authors.
                (owner.questPhotos.value?.extra as List<Photo?>?)?.forEach {
                    if (it != null) {
                        // Each old photo has two listeners to undo: one on the photo under
                        // photoListener and one on its author under userListener.
                        FeedStore.getInstance().removeListener(owner.photoListener, ItemCursor(it))
                    }
                    val user = it!!.user
                    if (user != null) {
                        FeedStore.getInstance().removeListener(owner.userListener, ItemCursor(user))
                    }
                }
                FeedStore.getInstance().replaceItems("explore/quest_winning_photos", result.items, AppEnvironment.getInstance().shouldCacheImage())
                // This write must come after the detach loop, since that loop reads the previous
                // photos from this field.
                owner.questPhotos.value = StateResult.onDataLoaded(result.items.toMutableList())
                (owner.questPhotos.value?.extra as List<Photo?>?)?.forEach {
                    // The loop walks the list that was just published, whose elements are the same
                    // photo objects as in result.items.
                    val store = FeedStore.getInstance()
                    if (it != null) {
                        val cursor = ItemCursor(it)
                        if ((store.itemCache as ItemCache).get(cursor) == null) {
                            store.updateItem(it, false)
                        }
                        store.addListener(owner.photoListener, cursor)
                    }
                    val userStore = FeedStore.getInstance()
                    val user = it!!.user
                    if (user != null) {
                        // Each photo's author is cached and listened to separately, so a photo
                        // with a null user gets only the photo listener.
                        val cursor = ItemCursor(user)
                        if ((userStore.itemCache as ItemCache).get(cursor) == null) {
                            userStore.updateItem(user, false)
                        }
                        userStore.addListener(owner.userListener, cursor)
                    }
                }
                if (AppEnvironment.getInstance().shouldCacheImage()) {
                    ImagePreloader.preloadPhotos(null, result.items.toMutableList())
                }
            }
            28 -> owner.questPhotos.value = StateResult.onDataLoadFailed(null)
            else -> owner.galleries.value = StateResult.onDataLoading(null)
        }
    }
}
