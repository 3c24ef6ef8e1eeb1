/*
 * Completion callback whose effect depends on action. Action 0 resets the children and, only when
 * the view is not expanded, hides it and reports the menu as closed; any other value clears
 * popupHidden and resets the children.
 */
package app.ui.gesture;

import android.view.View;

import com.ixnoto.components.views.pinterest.PinterestView;
import pinmenu.PinClickListener;

public final class PinterestHideListener implements PinterestAnimationCallback {

    public final int action;

    public final PinterestView view;

    public PinterestHideListener(final PinterestView view,
            final int action) {
        super();
        this.action = action;
        this.view = view;
    }

    @Override
    public final void onAnimationComplete() {

        switch (this.action) {

            case 0 :

                final PinterestView pinView = this.view;

                pinView.resetChildren();

                // An expanded view stays visible and no listener is told anything.
                if (!pinView.expanded) {

                    pinView.setVisibility(View.GONE);
                    final PinClickListener listener
                            = pinView.pinClickListener;

                    if (listener != null) {

                        listener
                                .onMenuShown(false);
                    }
                }
                break;

            // PinterestLayoutListener uses action 1 here after its slide-in ends, clearing the
            // popupHidden flag that was set when that animation started.
            default :

                final PinterestView holderView = this.view;
                holderView.popupHidden = false;

                holderView.resetChildren();
        }
    }
}
