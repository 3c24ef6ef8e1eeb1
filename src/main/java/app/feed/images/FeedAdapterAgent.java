/*
 * A stateless singleton that builds the intent for a mood gallery card's target screen. It asks
 * Dispatcher for a headless intent that hosts MoodGalleryDetailFragment with the arguments that
 * moodArgs builds from the slug.
 */
package app.feed.images;

import android.content.Context;
import android.content.Intent;

import app.navigation.Dispatcher;

import com.ixnoto.viewer.galleries.gallerydetail.MoodGalleryDetailFragment;

/**
 * Intents for the screens that a mood gallery card opens.
 */
public final class FeedAdapterAgent {

    /**
     * The constructor is private, so INSTANCE is the only instance and callers reach the method
     * through it.
     */
    public static final FeedAdapterAgent INSTANCE = new FeedAdapterAgent();

    private FeedAdapterAgent() {
    }

    /**
     * The mood gallery screen for the gallery whose key is {@code analyticsId} (its slug), opened as a
     * link to it opens it: by slug alone. The screen shows the title that it loads, so {@code title} is
     * not passed on.
     */
    public Intent creatBitmapBounds(Context context, String analyticsId, String title) {
        return Dispatcher.newHeadlessIntent(context, MoodGalleryDetailFragment.class,
                MoodGalleryDetailFragment.moodArgs(0, analyticsId));
    }
}
