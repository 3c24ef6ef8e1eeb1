/*
 * Holds the feed's list state, the single item that changed, and the paging record, in a
 * Java-readable base for the feed view model. Subclasses write into the same objects that the
 * getters return.
 */
package app.core.screens.feed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixnoto.core.models.feedv2.FeedItem;

import java.util.List;

import app.core.data.resources.PaginatedRequest;
import app.core.data.resources.Resource2;

/** The feed view model's lists and paging, typed as the feed screen reads them (its feed items untyped). */
public abstract class FeedLiveData extends ViewModel {
    private final MutableLiveData<Resource2<List<FeedItem>>> feedItems = new MutableLiveData<>();
    private final MutableLiveData<FeedItem> updatedFeedItem = new MutableLiveData<>();
    /**
     * The same record lives as long as the view model, so page, hasMore and photos outlast a
     * recreated screen.
     */
    private final PaginatedRequest<FeedItem> paginatedRequest = new PaginatedRequest<>();

    public MutableLiveData<Resource2<List<FeedItem>>> getFeedItems() {
        return feedItems;
    }

    public MutableLiveData<FeedItem> getUpdatedFeedItem() {
        return updatedFeedItem;
    }

    public PaginatedRequest<FeedItem> getPaginatedRequest() {
        return paginatedRequest;
    }
}
