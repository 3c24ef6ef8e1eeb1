package app.client.viewer.feed;

/** A feed card whose buttons are turned off while the feed shows its loading placeholders. */
public interface ShimmerAwareView {
    void setInteractionEnabled(boolean enabled);
}
