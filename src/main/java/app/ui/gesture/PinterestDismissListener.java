/*
 * When an animation completes, calls resetChildren on the PinterestView, hides it with GONE so it
 * takes no layout space, and tells any registered PinClickListener that the menu is no longer
 * shown.
 */
package app.ui.gesture;

import android.view.View;

import com.ixnoto.components.views.pinterest.PinterestView;
import pinmenu.PinClickListener;

public final class PinterestDismissListener implements PinterestAnimationCallback {

    public final PinterestView pinterest;

    public PinterestDismissListener(final PinterestView pinterest) {
        super();
        this.pinterest = pinterest;
    }

    @Override
    public final void onAnimationComplete() {

        final PinterestView pinView = this.pinterest;

        pinView.resetChildren();

        pinView.setVisibility(View.GONE);
        final PinClickListener listener
                = pinView.pinClickListener;

        if (listener != null) {

            listener
                    .onMenuShown(false);
        }
    }
}
