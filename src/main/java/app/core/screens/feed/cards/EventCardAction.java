/*
 * Holds only a listener type that takes the featured photographer card's follow callbacks under
 * this card's name.
 */
package app.core.screens.feed.cards;

import common.core.ui.feed.cards.FeaturedPhotographerCard;

/** The actions of the feed's event cards. */
public final class EventCardAction {
    private EventCardAction() {
    }

    public interface Listener extends FeaturedPhotographerCard.FollowListener {
    }
}
