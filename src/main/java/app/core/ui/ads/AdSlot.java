/*
 * Holds only a listener type for ad slots, which takes the discover photos view's state callbacks
 * unchanged.
 */
package app.core.ui.ads;

import common.core.discover.views.DiscoverPhotosView;

/** An ad slot of the feed. */
public final class AdSlot {
    private AdSlot() {
    }

    /** What a slot tells its screen: the feed's discover card's state listener. */
    public interface Listener extends DiscoverPhotosView.StateListener {
    }
}
