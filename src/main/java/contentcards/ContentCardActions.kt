package contentcards

import android.content.Context
import com.appboy.models.cards.Card
import com.braze.ui.actions.IAction
import com.braze.ui.contentcards.listeners.IContentCardsActionListener

/**
 * Content Card hooks that take no action of their own.
 */
public object ContentCardActions {
    /**
     * Handles a Content Card action for the given listener. No action is handled here.
     *
     * @return always `false`.
     */
    @JvmStatic
    public fun handleCardAction(
        listener: IContentCardsActionListener?,
        context: Context,
        card: Card,
        callerAction: IAction?
    ): Boolean {
        // Returning false leaves the card action unhandled here.
        return false
    }

    /**
     * Handles a Content Card click for the given listener. Does nothing.
     */
    @JvmStatic
    public fun notifyCardClicked(
        listener: IContentCardsActionListener?,
        context: Context,
        card: Card
    ) {
    }

}
