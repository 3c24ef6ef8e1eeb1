/*
 * A host passes a Listener to setFeedBannerViewListener and receives onDismiss on dismissal.
 */
package com.ixnoto.viewer.feed;

/** A banner of the feed that tells its host when the user dismissed it. */
public interface FeedBannerCallback {

    void setFeedBannerViewListener(Listener listener);

    interface Listener {
        void onDismiss();
    }
}
