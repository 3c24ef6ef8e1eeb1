/*
 * Dispatches explore-screen callbacks: the index fixed at construction selects one of seventeen
 * branches, and each call casts its argument to the type that branch expects. Branches for cached
 * lists publish the list to a view-model holder and then start a network reload when
 * NetworkState.isConnected() is true, while reload-only branches just start the reload.
 * Cache-check branches return an Observable, and every other branch falls through to return Unit.
 * The quests and galleries result branches trim or filter the data, replace it in FeedStore under
 * a fixed key, publish it, and may start image preloading.
 */
package app.explore

import app.core.UserSessionStore as AppEnvironment
import app.diskcache.FeedStore
import app.feed.images.ImageUrlCollector
import app.utils.parcel.ParcelUtils as NetworkState
import images.ImagePreloader as CloseableUtils
import com.ixnoto.core.models.ExploreCampaignBanner as Campaign
import com.ixnoto.core.models.ExploreSection as TrendingGallery
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.GalleriesResult
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.Quest
import com.ixnoto.core.models.QuestsResult
import com.ixnoto.core.models.Story
import com.ixnoto.core.rest.StateResult
import io.reactivex.rxjava3.core.Observable

class ExploreResultHandler3(
    private val viewModel: ExploreViewModel,
    private val index: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (index) {
            0 -> {
                // The cast only checks that p1 is a List, so element types are not checked here,
                // and a null or non-list argument throws.
                val quests = p1 as List<Quest>
                // The cached list is shown at once, and loadQuests runs afterwards only when
                // online, so offline the cached list stays on screen.
                viewModel.quests.value = StateResult.success(quests.toMutableList())
                if (NetworkState.isConnected()) {
                    viewModel.loadQuests()
                }
            }

            1 -> {
                viewModel.loadQuests()
            }

            2 -> {
                // p1 says whether cached data exists, and false yields an error Observable so the
                // caller's error path runs instead of an emission.
                return if (p1 as Boolean) {
                    Observable.just(viewModel.tracker.getCachedData("explore/banners"))
                } else {
                    Observable.error<Any>(Exception("NoCache"))
                }
            }

            3 -> {
                val campaigns = p1 as List<Campaign>
                viewModel.campaigns.value = StateResult.success(campaigns.toMutableList())
                if (NetworkState.isConnected()) {
                    viewModel.loadCampaigns()
                }
            }

            4 -> {
                viewModel.loadCampaigns()
            }

            5 -> {
                return if (p1 as Boolean) {
                    Observable.just(viewModel.tracker.getCachedData("explore/stories"))
                } else {
                    Observable.error<Any>(Exception("NoCache"))
                }
            }

            6 -> {
                val stories = p1 as List<Story>
                viewModel.stories.value = StateResult.success(stories.toMutableList())
                if (NetworkState.isConnected()) {
                    viewModel.loadFeatured()
                }
            }

            7 -> {
                viewModel.loadFeatured()
            }

            8 -> {
                return if (p1 as Boolean) {
                    Observable.just(viewModel.tracker.getCachedData("explore/settings"))
                } else {
                    Observable.error<Any>(Exception("NoCache"))
                }
            }

            9 -> {
                val trending = p1 as List<TrendingGallery>
                viewModel.trendingGalleries.value = StateResult.success(trending.toMutableList())
                if (NetworkState.isConnected()) {
                    viewModel.loadExploreSettings()
                    // The flag is cleared as soon as loadExploreSettings is called, not when that
                    // load finishes.
                    viewModel.isRefreshing = false
                } else {
                    // Offline, the refresh flag is cleared here, because no settings load follows
                    // to finish the refresh.
                    viewModel.isRefreshing = false
                }
            }

            10 -> {
                viewModel.loadExploreSettings()
                viewModel.isRefreshing = false
            }

            11 -> {
                return if (p1 as Boolean) {
                    Observable.just(viewModel.tracker.getCachedData("explore/upcoming_photos"))
                } else {
                    Observable.error<Any>(Exception("NoCache"))
                }
            }

            12 -> viewModel.quests.value = StateResult.loading(null)

            13 -> {
                val result = p1 as QuestsResult?
                val quests = result?.quests
                // A null result or a null quests list gives a size of 0 and leaves shortQuests
                // null.
                val takesFrom = quests?.size ?: 0

                // This keeps at most the first six quests, so 10 quests give 0..6 and 4 quests
                // give all 4, and the result is a view of the original list.
                val shortQuests = quests?.subList(0, if (takesFrom > 6) 6 else takesFrom)

                val diskCacheKey = "explore/quests"
                val itemStore = FeedStore.getInstance()

                // A null list is stored as an empty list, so the disk entry under this key is
                // replaced in every case.
                val e = shortQuests ?: listOf<Any>()
                itemStore.replaceItems(diskCacheKey, e, AppEnvironment.getInstance().isEnabled())
                // Publishes success with a null list when the result or its quests were null.
                viewModel.quests.value = StateResult.success(shortQuests?.toMutableList())

                if (AppEnvironment.getInstance().isEnabled()) {
                    CloseableUtils.subscribe(Observable.fromCallable(ImageUrlCollector(8, shortQuests?.toMutableList())), null)
                }
            }

            14 -> {
                viewModel.quests.value = StateResult.error(null)
            }

            15 -> viewModel.galleries.value = StateResult.loading(null)

            else -> {
                // Every index other than 0 to 15 lands here and expects a non-null
                // GalleriesResult.
                val result = p1 as GalleriesResult

                // The list currently published is read before it is replaced, so that its
                // listeners can be detached first and stale items stop notifying the view model.
                val oldGalleries = viewModel.galleries.value

                val extra = oldGalleries?.extra
                val withCover = extra as List<Gallery>?

                if (withCover != null) {
                    for (item in withCover) {
                        val itemStore = FeedStore.getInstance()
                        val a = viewModel.galleryListener

                        if (item != null) {
                            val itemCursor = ItemCursor(item)
                            itemStore.removeListener(a, itemCursor)
                        }

                        val itemStore2 = FeedStore.getInstance()
                        val b = viewModel.userListener

                        // Galleries without a user skip only the user-listener removal, because
                        // their gallery listener was already removed above.
                        val user = item.user ?: continue
                        val itemCursor2 = ItemCursor(user)
                        itemStore2.removeListener(b, itemCursor2)
                    }
                }

                val galleries = result.galleries
                var withCover2: MutableList<Gallery>?
                if (galleries != null) {
                    withCover2 = mutableListOf()
                    // Only galleries with at least two cover photos are kept
                    for (obj in galleries) {
                        // A null cover list counts as size 0, so cover sizes [1, 2, null, 3] keep
                        // only the second and fourth galleries.
                        val sizeTakeaway = if (obj.coverPhotoList?.size ?: 0 < 2) {
                            0
                        } else {
                            1
                        }
                        if (sizeTakeaway != 0) {
                            withCover2.add(obj)
                        }
                    }
                } else {
                    // A null galleries list is published as a null success value and stored as an
                    // empty list.
                    withCover2 = null
                }

                val collectionCacheKey = "explore/galleries"
                val feedStore = FeedStore.getInstance()

                val b2 = withCover2 ?: listOf<Any>()
                feedStore.replaceItems(collectionCacheKey, b2, AppEnvironment.getInstance().isEnabled())
                viewModel.galleries.value = StateResult.success(withCover2?.toMutableList())

                if (withCover2 != null) {
                    for (item in withCover2) {
                        val itemStore3 = FeedStore.getInstance()
                        val a2 = viewModel.galleryListener

                        if (item != null) {
                            val itemCursor3 = ItemCursor(item)
                            // The item is written to FeedStore only when its cursor is not cached
                            // yet, so an existing cached copy is left as is, and the listener is
                            // added either way.
                            if (itemStore3.itemCache.get(itemCursor3) == null) {
                                itemStore3.updateItem(item, false)
                            }
                            itemStore3.addListener(a2, itemCursor3)
                        }

                        val itemStore4 = FeedStore.getInstance()
                        val b3 = viewModel.userListener

                        val user = item.user ?: continue
                        val itemCursor4 = ItemCursor(user)
                        // The gallery's user gets the same treatment: it is cached if missing,
                        // then userListener is attached so that user changes reach the view model.
                        if (itemStore4.itemCache.get(itemCursor4) == null) {
                            itemStore4.updateItem(user, false)
                        }
                        itemStore4.addListener(b3, itemCursor4)
                    }
                }

                // Preloading is started only when isEnabled() is true, using the filtered list.
                if (AppEnvironment.getInstance().isEnabled()) {
                    CloseableUtils.subscribe(Observable.fromCallable(ImageUrlCollector(7, withCover2?.toMutableList())), null)
                }
            }
        }
        return Unit
    }
}
