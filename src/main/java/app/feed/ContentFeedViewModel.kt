package app.feed

import app.diskcache.ItemListener
import app.galleries.ui.PagedResultObserver
import app.viewer.callbacks.MutableLiveDataSource
import com.ixnoto.core.models.FollowingProfile
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.User
import com.ixnoto.core.models.feedv2.ContentFeedItem
import com.ixnoto.core.rest.PhotoFeedLoader
import paging.PagedDataObserver as ValueFormatter
import lists.ListViewModel as GalleriesViewModel

/**
 * View model base class that contains utilities for dealing with a Content Feed.
 */
open class ContentFeedViewModel<T>(
    photoFeedLoader: PhotoFeedLoader? = null,
    sortKey: String? = null
) : GalleriesViewModel(photoFeedLoader, sortKey) {

    /**
     * Item sources updated by the card handlers of the matching type.
     */
    val photoList = MutableLiveDataSource<Photo>()
    /**
     * Each source is only updated by the CardStoreHandler whose kind maps to it.
     */
    val userList = MutableLiveDataSource<User>()
    val storyList = MutableLiveDataSource<Story>()
    val followingProfileList = MutableLiveDataSource<FollowingProfile>()
    val moodGalleryList = MutableLiveDataSource<MoodGallery>()
    val galleryList = MutableLiveDataSource<Gallery>()

    /**
     * List that may be filled to be used when
     * [onLoad] is called.
     */
    val items = ArrayList<T>()

    /**
     * Override this to handle added items. Does nothing by default.
     */
    open fun onItemsAdded(items: List<T>) {}

    /**
     * Override this to handle refreshed items. Does nothing by default.
     */
    open fun onItemsRefreshed(items: List<T>) {}

    /**
     * Eight is passed to the paged observer here. The adapter also uses 8, as its placeholder view
     * type.
     */
    override fun createAdapter(): ValueFormatter {
        return PagedResultObserver(8, this)
    }

    override fun onLoad() {
        // The superclass load runs first, so refreshed items are reported after it finishes.
        super.onLoad()
        // Passes the current contents of items, which may be empty if nothing filled it.
        onItemsRefreshed(items)
    }

    /**
     * Each handler is built on first access and then reused. The index goes through
     * CardHandlerFactory's remapping, so index 0 yields kind 3.
     */
    val photoHandler = lazy(CardHandlerFactory(this, 0))
    private val userHandler = lazy(CardHandlerFactory(this, 1))
    val galleryHandler = lazy(CardHandlerFactory(this, 2))
    val storyHandler = lazy(CardHandlerFactory(this, 3))
    val profileHandler = lazy(CardHandlerFactory(this, 4))
    val moodGalleryHandler = lazy(CardHandlerFactory(this, 5))

    /**
     * Returns the [ItemListener] to use in order to handle user changes.
     */
    fun getUserHandler(): ItemListener {
        // Index 1 maps to kind 5 in the factory, which routes updates to userList.
        return userHandler.value as ItemListener
    }
}
