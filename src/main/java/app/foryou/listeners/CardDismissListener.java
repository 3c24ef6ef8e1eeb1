/*
 * Popup-menu dismiss listener that sets its card view's selected state back to false when the menu
 * closes, whatever value dismissType holds. Both constructors store the same two values and differ
 * only in the order of their arguments.
 */
package app.foryou.listeners;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/**
 * Clears the card's selected state when its popup menu closes.
 */
public final class CardDismissListener implements PopupMenu.OnDismissListener {
    public final int dismissType;
    public final View card;

    public CardDismissListener(View view, int dismissType) {
        this.dismissType = dismissType;
        this.card = view;
    }

    /**
     * Takes the arguments in swapped order and delegates to the other constructor.
     */
    public CardDismissListener(int dismissType, View view) {
        this(view, dismissType);
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        // every card type only clears its selected state
        int dismissCardType = this.dismissType; switch (dismissCardType) {
            case 0: this.card.setSelected(false); break;
            case 1: this.card.setSelected(false); break;
            case 2: this.card.setSelected(false); break;
            case 3: this.card.setSelected(false); break;
            default: this.card.setSelected(false); break;
        }
    }
}
