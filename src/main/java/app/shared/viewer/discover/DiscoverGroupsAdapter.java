/*
 * A namespace that is never instantiated, holding the callback a view implements to render one
 * DiscoverItemV2.
 */
package app.shared.viewer.discover;

import com.ixnoto.network.models.discover.DiscoverItemV2;

/** The discover groups' list: the views that show a group. */
public final class DiscoverGroupsAdapter {

    private DiscoverGroupsAdapter() {
    }

    /** A view that shows one discover group. */
    public interface GroupView {
        void bindGroup(DiscoverItemV2 group);
    }
}
