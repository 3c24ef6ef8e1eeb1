/*
 * Each time a linear list stops scrolling, sends the position of its last visible row to the
 * FeedViewModel held by the given owner. The view model is looked up again on every idle event, so
 * the listener keeps only the owner and uses whatever instance that owner's store holds.
 */
package app.core.screens.feed;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Tells the feed's view model how deep the list was scrolled each time it comes to rest. */
public class PhotoScrollListener extends RecyclerView.OnScrollListener {

    private final ViewModelStoreOwner owner;

    public PhotoScrollListener(ViewModelStoreOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            // findLastVisibleItemPosition gives RecyclerView.NO_POSITION (-1) when no row is
            // shown, and that value is passed on as it is.
            int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            new ViewModelProvider(owner).get(FeedViewModel.class).onPositionViewed(last);
        }
    }
}
