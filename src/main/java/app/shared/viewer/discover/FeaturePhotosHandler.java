/*
 * Feeds a paginated photo request into a discover grid: the first page sets EMPTY or LOADED and
 * becomes the adapter's photos, and any error sets REQUEST_ERROR.
 */
package app.shared.viewer.discover;

import com.ixnoto.sdk.models.Photo;
import com.ixnoto.viewer.discover.DiscoverGridView;

import java.util.List;

import app.shared.network.request.PaginatedRequest;

/** A feature grid's listener of its photo pages: the first page's photos shown, or the request's error state. */
public class FeaturePhotosHandler implements PaginatedRequest.Listener<Photo> {

    public final DiscoverGridView grid;

    public FeaturePhotosHandler(DiscoverGridView grid) {
        this.grid = grid;
    }

    @Override
    public void onPage(List<Photo> photos, boolean firstPage) {
        // Later pages are dropped, so the grid shows the first page only.
        if (!firstPage) return;
        grid.setState(photos.isEmpty() ? DiscoverGridView.State.EMPTY : DiscoverGridView.State.LOADED);
        grid.photoAdapter.setPhotos(photos);
    }

    @Override
    public void onError(Throwable error) {
        grid.setState(DiscoverGridView.State.REQUEST_ERROR);
    }
}
