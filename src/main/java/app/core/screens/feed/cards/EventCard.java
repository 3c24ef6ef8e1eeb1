/*
 * Holds only a listener type for event card taps, which adds nothing to the curated list listener
 * it extends.
 */
package app.core.screens.feed.cards;

import common.core.ui.feed.cards.CuratedListView;

/** The feed's event cards (a curated list's item). */
public final class EventCard {
    private EventCard() {
    }

    /** A tap on an event's card, with its feed item. */
    public interface Listener extends CuratedListView.CuratedListListener {
    }
}
