/*
 * A host passes a FeedBannerListener to setFeedBannerViewListener and receives onBannerDismissed
 * on dismissal.
 */
package com.ixnoto.viewer.feed;

/** A banner card of the older feed that tells its host when the user dismissed it. */
public interface FeedBannerContract {

    void setFeedBannerViewListener(FeedBannerListener listener);

    interface FeedBannerListener {
        void onBannerDismissed();
    }
}
