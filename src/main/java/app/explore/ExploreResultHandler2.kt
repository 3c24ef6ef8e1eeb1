/*
 * Routes the results of the explore data streams into the view model, with the integer branch
 * picking which callback runs. The cache-check branches take a Boolean. They either emit the
 * tracker's stored list for one fixed key, or fail with a "NoCache" error. The data branches
 * publish a StateResult.success into one view-model holder. When the device is connected they then
 * start a network load, so cached content shows first and is then refreshed. The failure branches
 * either set an error state or start the same load again. Branch 4 also keeps FeedStore listener
 * registrations in step with the mood galleries being shown.
 */
package app.explore

import io.reactivex.rxjava3.core.Observable
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.ExploreCampaignBanner
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.MoodGalleriesResult
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.core.models.OnboardingCategory
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.StateResult
import app.core.UserSessionStore as AppEnvironment
import app.diskcache.FeedStore
import app.feed.images.ImageUrlCollector
import app.utils.parcel.ParcelUtils as NetworkUtils
import images.ImagePreloader as RxUtils

/**
 * Callbacks for the explore streams of [ExploreViewModel]; [branch] selects which one runs.
 */
class ExploreResultHandler2(val viewModel: ExploreViewModel, val branch: Int) : (Any?) -> Any
{
    // Returns Unit for the callback branches; the cache-check branches (2, 8, 9, 12, 15, 19, 22,
    // 25 and else) return an Observable instead.
    override fun invoke(obj: Any?): Any
    {
        // Every branch is its own callback, and its last expression becomes the return value. Any
        // branch number not listed, negative or above 28, falls through to the quests cache check
        // in the else branch.
        return when(branch)
        {
            0 ->
            {
                val photos = obj as List<ExploreCampaignBanner>

                // The banners are written to FeedStore under their key before they are published.
                // This way the cache holds the same list the state exposes, and the cache flag
                // decides whether it is kept.
                FeedStore.getInstance().replaceItems("explore/banners", photos, AppEnvironment.getInstance().isCacheEnabled())
                viewModel.campaigns.setValue(StateResult.success(photos.toMutableList()))
                Unit
            }

            1 ->
            {
                // The state becomes an error with a null payload, so the earlier banner list is
                // not carried into it.
                viewModel.campaigns.setValue(StateResult.error(null))
                Unit
            }

            2 ->
            {
                // This is the cache-check pattern: true emits exactly one item, the tracker's list
                // for the key, and false emits an error, so the subscriber must handle "NoCache"
                // to fall back. A null or non-Boolean argument throws at this cast.
                val hasCacheData = obj as Boolean
                if (hasCacheData)
                    Observable.just(viewModel.tracker.getItems("explore/photographers"))
                else
                    Observable.error<Any>(Exception("NoCache"))
            }

            3 ->
            {
                viewModel.moodGalleries.setValue(StateResult.loading(null))
                Unit
            }

            4 ->
            {
                val result = obj as MoodGalleriesResult

                // Detach the listener from the galleries currently shown
                val oldGalleries = (viewModel.moodGalleries.value as StateResult<*>?)?.extra as List<MoodGallery?>?
                if (oldGalleries != null)
                {
                    // Listeners are detached from the galleries still held in the current state
                    // before that state is replaced. Otherwise moodGalleryListener would stay
                    // registered on galleries that are no longer shown. Null entries are skipped.
                    for (gallery in oldGalleries)
                    {
                        val feed = FeedStore.getInstance()

                        if (gallery == null)
                            continue

                        feed.removeListener(viewModel.moodGalleryListener, ItemCursor(gallery))
                    }
                }

                val feed = FeedStore.getInstance()
                // A null gallery list becomes an empty list only for the cache, which clears that
                // key. The state below still receives success(null), since it reads
                // result.moodGalleries directly.
                val moodGalleries = result.moodGalleries ?: listOf<MoodGallery>()

                feed.replaceItems("explore/mood_galleries", moodGalleries, AppEnvironment.getInstance().isCacheEnabled())

                // The state is replaced after the old listeners are removed and before the new
                // ones are added, so the next run of this branch detaches exactly this list.
                viewModel.moodGalleries.setValue(StateResult.success(result.moodGalleries?.toMutableList()))

                val newGalleries = result.moodGalleries
                if (newGalleries != null)
                {
                    for (gallery in newGalleries)
                    {
                        val feed = FeedStore.getInstance()

                        if (gallery == null)
                            continue

                        val cursor = ItemCursor(gallery)

                        // A gallery is written only when its cursor has no cached entry, so an
                        // existing cached instance is not overwritten, but a listener is attached
                        // either way. For example, with three galleries of which one is already
                        // cached, there are two updateItem calls and three addListener calls.
                        if (feed.itemCache.get(cursor) == null)
                            feed.updateItem(gallery, false)

                        feed.addListener(viewModel.moodGalleryListener, cursor)
                    }
                }

                // Image URL collection runs only when caching is on. fromCallable defers the
                // collector's work until RxUtils.subscribe subscribes to it.
                if (AppEnvironment.getInstance().isCacheEnabled())
                {
                    val observable = Observable.fromCallable(ImageUrlCollector(6, result.moodGalleries?.toMutableList()))
                    RxUtils.subscribe(observable, null)
                }

                Unit
            }

            5 ->
            {
                viewModel.moodGalleries.setValue(StateResult.error(null))

                Unit
            }

            6 ->
            {
                // This is the cached-data pattern: the list from the cache check is published at
                // once, and the network load follows only when connected. Offline, the cached
                // success stays as the final state.
                val users = obj as List<User>

                viewModel.users.setValue(StateResult.success(users.toMutableList()))

                if (NetworkUtils.isConnected())
                    viewModel.loadExplorePage()
                Unit
            }

            7 ->
            {
                // This failure branch does not set an error. It starts the explore page load again
                // instead.
                viewModel.loadExplorePage()
                Unit
            }

            8 ->
            {
                val hasCacheData = obj as Boolean
                if (hasCacheData)
                    Observable.just(viewModel.tracker.getItems("explore/categories"))
                else
                    Observable.error<Any>(Exception("NoCache"))
            }

            9 ->
            {
                val hasCacheData = obj as Boolean
                if (hasCacheData)
                    Observable.just(viewModel.tracker.getItems("explore/quest_winning_photos"))
                else
                    Observable.error<Any>(Exception("NoCache"))
            }

            10 ->
            {
                val photos = obj as List<Photo>

                viewModel.photos.setValue(StateResult.success(photos.toMutableList()))

                if (NetworkUtils.isConnected())
                    // The winning photos reload follows the cached photos, unless the device is
                    // offline.
                    viewModel.loadWinningPhotos()
                Unit
            }

            11 ->
            {
                viewModel.loadWinningPhotos()
                Unit
            }

            12 ->
            {
                val hasCacheData = obj as Boolean
                if (hasCacheData)
                    Observable.just(viewModel.tracker.getItems("explore/galleries"))
                else
                    Observable.error<Any>(Exception("NoCache"))
            }

            13 ->
            {
                val galleries = obj as List<Gallery>

                viewModel.galleries.setValue(StateResult.success(galleries.toMutableList()))

                if (NetworkUtils.isConnected())
                    // The editors page is reloaded here after the cached galleries are shown.
                    viewModel.loadEditorsPage()
                Unit
            }

            14 ->
            {
                viewModel.loadEditorsPage()
                Unit
            }

            15 ->
            {
                val hasCacheData = obj as Boolean
                if (hasCacheData)
                    Observable.just(viewModel.tracker.getItems("explore/editors_choice_photos"))
                else
                    Observable.error<Any>(Exception("NoCache"))
            }

            16 ->
            {
                val photos = obj as List<Photo>

                viewModel.editorsPicks.setValue(StateResult.success(photos.toMutableList()))

                if (NetworkUtils.isConnected())
                    viewModel.loadEditorsPicks()
                Unit
            }

            17 ->
            {
                val users = obj as List<OnboardingCategory>

                viewModel.featuredUsers.setValue(StateResult.success(users.toMutableList()))

                // The follow-up load after the featured users are published is loadRankedByPulse,
                // which is the same load that branch 27 starts on its own.
                if (NetworkUtils.isConnected())
                    viewModel.loadRankedByPulse()
                Unit
            }

            18 ->
            {
                // This branch starts loadEditorsPicks, which is the same load that branch 16
                // triggers after publishing the cached picks.
                viewModel.loadEditorsPicks()
                Unit
            }

            19 ->
            {
                val hasCacheData = obj as Boolean
                if (hasCacheData)
                    Observable.just(viewModel.tracker.getItems("explore/mood_galleries"))
                else
                    Observable.error<Any>(Exception("NoCache"))
            }

            20 ->
            {
                val moodGalleries = obj as List<MoodGallery>

                viewModel.moodGalleries.setValue(StateResult.success(moodGalleries.toMutableList()))

                if (NetworkUtils.isConnected())
                    // After the cached mood galleries are shown, this load runs. Its results come
                    // back through branch 4, which registers the listeners.
                    viewModel.loadMoodGalleries()
                Unit
            }

            21 ->
            {
                viewModel.loadMoodGalleries()
                Unit
            }

            22 ->
            {
                val hasCacheData = obj as Boolean
                if (hasCacheData)
                    Observable.just(viewModel.tracker.getItems("explore/fresh_photos"))
                else
                    Observable.error<Any>(Exception("NoCache"))
            }

            23 ->
            {
                val photos = obj as List<Photo>

                // The cached photo list is published into suggestedUsers, and the reload that
                // follows is loadFreshPhotos.
                viewModel.suggestedUsers.setValue(StateResult.success(photos.toMutableList()))

                if (NetworkUtils.isConnected())
                    viewModel.loadFreshPhotos()
                Unit
            }

            24 ->
            {
                viewModel.loadFreshPhotos()
                Unit
            }

            25 ->
            {
                val hasCacheData = obj as Boolean
                if (hasCacheData)
                    Observable.just(viewModel.tracker.getItems("explore/popular_photos"))
                else
                    Observable.error<Any>(Exception("NoCache"))
            }

            26 ->
            {
                val photos = obj as List<Photo>

                // The cached photo list is published into exploreSettings, and the reload that
                // follows is loadPopularPhotos.
                viewModel.exploreSettings.setValue(StateResult.success(photos.toMutableList()))

                if (NetworkUtils.isConnected())
                    viewModel.loadPopularPhotos()
                Unit
            }

            27 ->
            {
                viewModel.loadRankedByPulse()
                Unit
            }

            28 ->
            {
                viewModel.loadPopularPhotos()
                Unit
            }

            else ->
            {
                val hasCacheData = obj as Boolean
                if (hasCacheData)
                    // Besides the quests key, this branch serves every branch value not matched
                    // above. Like the other cache checks, it throws on a null or non-Boolean
                    // argument.
                    Observable.just(viewModel.tracker.getItems("explore/quests"))
                else
                    Observable.error<Any>(Exception("NoCache"))
            }
        }
    }
}
