/*
 * Shows a curated feed item as a single title, chosen by its event type, and reports taps to the
 * listener along with the last bound item. bind stores the item and sets the text, so one view can
 * be reused across items.
 */
package common.core.ui.feed.cards;

import android.content.Context;
import android.widget.TextView;

import com.ixnoto.core.models.feedv2.FeedItem;
import com.ixnoto.viewer.R;

import app.client.core.util.FeedItemView;
import app.diskcache.Identifiable;

/** A curated list's feed item (editors' choice, best galleries, quest photos): its title; a tap opens the list. */
public class CuratedListView extends TextView implements FeedItemView {

    public interface CuratedListListener {
        void onCuratedListClicked(FeedItem item);
    }

    public final CuratedListListener listener;
    public FeedItem item;

    public CuratedListView(Context context, CuratedListListener listener) {
        super(context);
        this.listener = listener;
        setOnClickListener(v -> {
            // Taps before the first bind do nothing.
            if (item != null) listener.onCuratedListClicked(item);
        });
    }

    @Override
    public void bind(Identifiable feedItem) {
        // Binding anything but a FeedItem throws ClassCastException.
        item = (FeedItem) feedItem;
        switch (item.getEventType()) {
            case FeedItem.EVENT_TYPE_EDITORS_CHOICE:
                setText(R.string.feed_curated_editors_choice);
                break;
            case FeedItem.EVENT_TYPE_BEST_GALLERIES:
                setText(R.string.feed_curated_best_galleries);
                break;
            // Any other event type, not only quest photos, shows the quest photos title.
            default:
                setText(R.string.feed_curated_quest_photos);
                break;
        }
    }
}
