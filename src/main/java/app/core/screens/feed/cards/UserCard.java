/*
 * Holds only a listener type that reuses the promo card's action callbacks under the user card's
 * name.
 */
package app.core.screens.feed.cards;

import common.core.ui.feed.cards.PromoCard;

/** The feed's user cards. */
public final class UserCard {
    private UserCard() {
    }

    /** A shown user's actions (the promoted users' ones). */
    public interface Listener extends PromoCard.ActionListener {
    }
}
