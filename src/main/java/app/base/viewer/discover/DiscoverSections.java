/*
 * Groups the section-view contract in a holder with no instances. A SectionView needs only
 * bindGroup; its default bind sends the list items that are discover groups there.
 */
package app.base.viewer.discover;

import com.ixnoto.network.models.discover.DiscoverItemV2;

import app.diskcache.Identifiable;

/** The older discover page's sections: each section's view binds its group. */
public final class DiscoverSections {

    private DiscoverSections() {
    }

    /** A view that shows a discover group (a carousel row, a hero card) or one of its items. */
    public interface SectionView {

        void bindGroup(DiscoverItemV2 item);

        /** Binds an item of a list: a group goes to {@link #bindGroup}. */
        default void bind(Identifiable item) {
            // Any other Identifiable, or null, fails the instanceof test and is ignored.
            if (item instanceof DiscoverItemV2) {
                bindGroup((DiscoverItemV2) item);
            }
        }
    }
}
