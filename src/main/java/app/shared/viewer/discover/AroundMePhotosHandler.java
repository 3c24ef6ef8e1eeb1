/*
 * Relays DataStore list updates into a DiscoverGridView. Registered as a ListListener, it reads
 * only the first list and switches the grid between its empty and loaded states.
 */
package app.shared.viewer.discover;

import com.ixnoto.sdk.models.Photo;
import com.ixnoto.viewer.discover.DiscoverGridView;

import java.util.List;

import app.shared.network.data.ListListener;

/** An around-me grid's listener of the shared around-me photos: shows them, or the empty state. */
public class AroundMePhotosHandler implements ListListener<Photo> {

    public final DiscoverGridView grid;

    public AroundMePhotosHandler(DiscoverGridView grid) {
        this.grid = grid;
    }

    @Override
    public void onListChanged(List<Photo> photos, List<Photo> categories, List<Photo> others) {
        // A null list and an empty one both show the empty state, and the photos already in the
        // adapter are left as they are.
        if (photos == null || photos.isEmpty()) {
            grid.setState(DiscoverGridView.State.EMPTY);
        } else {
            grid.mTitleTextView.setVisibility(android.view.View.VISIBLE);
            grid.setState(DiscoverGridView.State.LOADED);
            grid.photoAdapter.setPhotos(photos);
        }
    }
}
