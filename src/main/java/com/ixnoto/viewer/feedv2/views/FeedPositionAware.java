package com.ixnoto.viewer.feedv2.views;

import app.client.viewer.feed.views.FeedPositionView;

/** A feed photo card that is told its index in the feed. */
public interface FeedPositionAware extends FeedPositionView {
}
