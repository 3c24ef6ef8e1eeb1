/*
 * Lays out a discover grid's photos in rows through GreedoLayoutManager, which sizes them from the
 * delegate passed in; the grid is kept in a public field.
 */
package app.shared.viewer.discover;

import com.ixnoto.greedolayout.GreedoLayoutManager;
import com.ixnoto.greedolayout.SizeCalculatorDelegate;
import com.ixnoto.viewer.discover.DiscoverGridView;

/** A discover grid's rows of photos, sized by the photos' aspect ratios (the grid's photo adapter). */
public class DiscoverRowsLayoutManager extends GreedoLayoutManager {

    public final DiscoverGridView grid;

    public DiscoverRowsLayoutManager(DiscoverGridView grid, SizeCalculatorDelegate photos) {
        super(photos);
        this.grid = grid;
    }

}
