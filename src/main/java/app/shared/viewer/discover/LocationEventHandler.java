/*
 * Maps each location event to a discover grid state: no location gives LOCATION_ERROR, and a
 * location gives LOADING.
 */
package app.shared.viewer.discover;

import com.ixnoto.viewer.discover.DiscoverGridView;

import app.shared.network.data.DataEventListener;
import app.shared.network.data.LocationEvent;

/** An around-me grid's listener of location events: a found location shows the grid loading its photos. */
public class LocationEventHandler implements DataEventListener<LocationEvent> {

    public final DiscoverGridView grid;

    public LocationEventHandler(DiscoverGridView grid) {
        this.grid = grid;
    }

    @Override
    public void onEvent(LocationEvent event) {
        // Every event sets the state, so a found location replaces an earlier location error.
        grid.setState(event.location == null ? DiscoverGridView.State.LOCATION_ERROR : DiscoverGridView.State.LOADING);
    }
}
