package app.client.viewer.feed.views;

/** A feed row that is told its index in the feed (the tracked position of its actions). */
public interface FeedPositionView {
    void setFeedPosition(int feedPosition);
}
