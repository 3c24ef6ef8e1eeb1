/*
 * Routes paged loading events to one of several screen or view-model owners, which is chosen by
 * the integer kind given at construction. Each callback switches on kind and casts owner to the
 * type that kind expects. It then either wraps the event in a StateResult and posts it to the
 * owner's live data, or updates a list adapter directly. Kinds 0 and 7 drive adapters and a
 * loading flag on the owner, while kind 8 also keeps the view model's items list in step with the
 * pages. Apart from the fallback branches of onError and onRefreshed, a callback ignores any kind
 * it does not list.
 */
package app.galleries.ui

import app.core.AppGlobals
import app.core.BaseApplication
import app.feed.ContentFeedViewModel
import app.quasatix.StoryCommentsViewModel
import app.comment.ui.PhotoCommentsViewModel
import app.utils.parcel.ParcelUtils
import app.viewer.observers.ViewerObserverHolder
import app.viewer.callbacks.ResponseLiveData
import com.ixnoto.viewer.galleries.dialog.AddToGalleryFragment
import com.ixnoto.core.rest.StateResult
import com.ixnoto.components.fragments.userlist.UserListFragment
import activities.ActivitiesViewModel
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.User
import java.io.IOException
import lists.ListViewModel as GalleriesViewModel
import paging.PagedDataObserver

/**
 * The owner must be of the type cast for its kind (0 AddToGalleryFragment, 1 ViewerObserverHolder,
 * 2 ResponseLiveData, 3 StoryCommentsViewModel, 4 ActivitiesViewModel, 5 PhotoCommentsViewModel, 6
 * GalleriesViewModel, 7 UserListFragment, 8 ContentFeedViewModel), or the first event throws
 * ClassCastException.
 */
class PagedResultObserver(val kind: Int, val owner: Any) : PagedDataObserver() {

    /**
     * Only kinds 2, 4, 6, 7 and 8 react here: kinds 2, 4, 6 and 8 publish the same StateResult(3,
     * null), and kind 7 shows the adapter footer instead.
     */
    override fun onLoading() {
        when (kind) {
            2 -> (owner as ResponseLiveData<Any?>).setValue(
                StateResult(3, null)
            )
            4 -> (owner as ActivitiesViewModel).statsLiveData
                .setValue(StateResult(3, null))
            6 -> (owner as GalleriesViewModel).galleriesLiveData
                .setValue(StateResult(3, null))
            7 -> (owner as UserListFragment).userListAdapter.showFooter()
            8 -> (owner as ContentFeedViewModel<Any?>).feedLiveData
                .setValue(StateResult(3, null))
        }
    }

    /**
     * Kinds 0 and 7 reset the owner's loading flag, and kind 8 and any unlisted kind fall through
     * to the content feed branch at the end.
     */
    override fun onError(throwable: Throwable?) {
        when (kind) {
            0 -> (owner as AddToGalleryFragment).listHelper?.loading = false
            1 -> (owner as ViewerObserverHolder).liveData
                .setValue(StateResult.error<Any?>(null))
            2 -> (owner as ResponseLiveData<Any?>).setValue(
                StateResult.error<Any?>(null)
            )
            3 -> (owner as StoryCommentsViewModel).commentsSource
                .setValue(StateResult.error<Any?>(null))
            4 -> {
                // Kind 4 is the only branch that reports the throwable, and like its refreshed and
                // appended paths it clears hasPendingRefresh.
                AppGlobals.reportException(throwable)
                val viewModel = owner as ActivitiesViewModel
                viewModel.statsLiveData.setValue(StateResult.error<Any?>(null))
                viewModel.hasPendingRefresh = false
            }
            5 -> (owner as PhotoCommentsViewModel).commentsRequest
                .setValue(StateResult.error<Any?>(null))
            6 -> (owner as GalleriesViewModel).galleriesLiveData
                .setValue(StateResult.error<Any?>(null))
            7 -> {
                val fragment = owner as UserListFragment
                fragment.pagedData?.loading = false
                fragment.userListAdapter.hideFooter()

                // Network failures and server errors get a message; other errors stay silent
                if (throwable !is IOException &&
                    !"No Internet connection".equals(throwable?.message, ignoreCase = true)) {
                    if (throwable != null && ParcelUtils.getHttpStatusCode(throwable) >= 500) {
                        val context = BaseApplication.appContext
                        AppGlobals.postToMain(2131952171, 1)
                    }
                } else {
                    val context = BaseApplication.appContext
                    AppGlobals.postToMain(2131952171, 1)
                }
            }
            else -> (owner as ContentFeedViewModel<Any?>).feedLiveData
                .setValue(StateResult.error<Any?>(null))
        }
    }

    /**
     * Kinds 0, 3 and 5 ignore completion, so their last published state stays whatever the final
     * refresh or append set.
     */
    override fun onComplete() {
        when (kind) {
            1 -> (owner as ViewerObserverHolder).liveData
                .setValue(StateResult.complete<Any?>(null))
            2 -> (owner as ResponseLiveData<Any?>).setValue(
                StateResult.complete<Any?>(null)
            )
            4 -> (owner as ActivitiesViewModel).statsLiveData
                .setValue(StateResult.complete<Any?>(null))
            6 -> (owner as GalleriesViewModel).galleriesLiveData
                .setValue(StateResult.complete<Any?>(null))
            7 -> {
                val adapter = (owner as UserListFragment).userListAdapter
                // The footer is shown only when the list ended with no users, so a non-empty list
                // keeps the footer hidden by the last refresh or append.
                if (adapter.itemCount == 0) {
                    (owner as UserListFragment).userListAdapter.showFooter()
                }
            }
            8 -> (owner as ContentFeedViewModel<Any?>).feedLiveData
                .setValue(StateResult.complete<Any?>(null))
        }
    }

    override fun onRefreshed(items: List<*>) {
        when (kind) {
            0 -> {
                val fragment = owner as AddToGalleryFragment
                // setIsPhotoed is given the refreshed page before the adapter switches to it.
                fragment.setIsPhotoed(items)
                val adapter = fragment.adapter
                adapter?.let {
                    // The page replaces the adapter's list outright instead of being merged with
                    // it.
                    it.galleries = items as MutableList<Gallery>
                    // Remember the initially selected galleries only once
                    if (it.pendingGalleries.isEmpty()) {
                        // If no gallery is selected, pending stays empty and is filled again on
                        // the next refresh.
                        val selected = it.getSelectedGalleries()
                        val pending = it.pendingGalleries
                        for (gallery in selected) {
                            pending.add(gallery.id)
                        }
                    }
                    it.notifyDataSetChanged()
                }
                fragment.listHelper?.loading = false
            }
            1 -> (owner as ViewerObserverHolder).liveData
                .setValue(StateResult.success(items))
            2 -> (owner as ResponseLiveData<Any?>).setValue(
                StateResult.success(items)
            )
            3 -> (owner as StoryCommentsViewModel).commentsSource
                .setValue(StateResult.success(items))
            4 -> {
                val viewModel = owner as ActivitiesViewModel
                viewModel.statsLiveData.setValue(StateResult.success(items))
                viewModel.hasPendingRefresh = false
            }
            5 -> (owner as PhotoCommentsViewModel).commentsRequest
                .setValue(StateResult.success(items))
            6 -> (owner as GalleriesViewModel).galleriesLiveData
                .setValue(StateResult.success(items))
            7 -> {
                val fragment = owner as UserListFragment
                // filterIsInstance drops any element that is not a User, so the adapter may hold
                // fewer rows than the page delivered.
                fragment.userListAdapter.users = items.filterIsInstance<User>().toMutableList()
                fragment.userListAdapter.notifyDataSetChanged()
                fragment.pagedData?.loading = false
                fragment.userListAdapter.hideFooter()
            }
            else -> {
                // The order matters: onItemsRefreshed receives the old items before the list is
                // cleared, onItemsAdded then receives the new page, and only after that are the
                // items replaced and published.
                val viewModel = owner as ContentFeedViewModel<Any?>
                viewModel.onItemsRefreshed(viewModel.items)
                viewModel.onItemsAdded(items as List<Any?>)
                viewModel.items.clear()
                viewModel.items.addAll(items)
                viewModel.feedLiveData
                    .setValue(StateResult.success(items))
            }
        }
    }

    /**
     * Only kind 8 handles removals: the items leave the view model's list first and are then
     * passed to onItemsRefreshed, and no StateResult is posted.
     */
    override fun onRemoved(items: List<*>) {
        when (kind) {
            8 -> {
                val viewModel = owner as ContentFeedViewModel<Any?>
                viewModel.items.removeAll(items)
                viewModel.onItemsRefreshed(items as List<Any?>)
            }
        }
    }

    /**
     * Kind 1 ignores appended pages.
     */
    override fun onAppended(items: List<*>) {
        when (kind) {
            0 -> {
                val fragment = owner as AddToGalleryFragment
                // setIsPhotoed receives a new mutable copy of the page.
                fragment.setIsPhotoed(items.toMutableList())
                val adapter = fragment.adapter
                if (adapter != null) {
                    val startPos = adapter.galleries.size + 1
                    adapter.galleries.addAll(items as Collection<Gallery>)
                    adapter.notifyItemRangeInserted(startPos, items.size)
                }
                fragment.listHelper?.loading = false
            }
            2 -> (owner as ResponseLiveData<Any?>).setValue(
                StateResult.appended(items)
            )
            3 -> (owner as StoryCommentsViewModel).commentsSource
                .setValue(StateResult.appended(items))
            4 -> {
                val viewModel = owner as ActivitiesViewModel
                viewModel.statsLiveData.setValue(StateResult.appended(items))
                viewModel.hasPendingRefresh = false
            }
            5 -> (owner as PhotoCommentsViewModel).commentsRequest
                .setValue(StateResult.appended(items))
            6 -> (owner as GalleriesViewModel).galleriesLiveData
                .setValue(StateResult.appended(items))
            7 -> {
                val fragment = owner as UserListFragment
                val adapter = fragment.userListAdapter
                adapter.users.addAll(items as Collection<User>)
                // The insert starts at the old size: 20 users plus 10 appended gives a size of 30,
                // so rows 20 to 29 are announced.
                adapter.notifyItemRangeInserted(
                    adapter.users.size - items.size,
                    items.size
                )
                fragment.pagedData?.loading = false
                fragment.userListAdapter.hideFooter()
            }
            8 -> {
                val viewModel = owner as ContentFeedViewModel<Any?>
                // Unlike a refresh, appending keeps the existing items and adds the page after
                // them, and only the new page goes to onItemsAdded.
                viewModel.onItemsAdded(items as List<Any?>)
                viewModel.items.addAll(items)
                viewModel.feedLiveData
                    .setValue(StateResult.appended(items))
            }
        }
    }
}
