/*
 * Carries a PinterestView whose popupHidden flag ViewCallback sets when an animation starts.
 */
package app.ui.gesture;

import com.ixnoto.components.views.pinterest.PinterestView;

public final class PinterestHolder {

    public final PinterestView view;

    public PinterestHolder(final PinterestView view) {
        super();
        this.view = view;
    }
}
