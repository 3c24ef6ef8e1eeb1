/*
 * Routes a toolbar button's click to the main toolbar's listener, according to a kind number fixed
 * at construction.
 */
package click;

import android.view.View;

import com.ixnoto.viewer.main.MainToolbar;

/** Click listener of a toolbar's buttons; kind 3 is the main toolbar's messenger button. */
public final class ToolbarClickListener implements View.OnClickListener {
    private final int kind;
    private final MainToolbar toolbar;

    public ToolbarClickListener(int kind, MainToolbar toolbar) {
        this.kind = kind;
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        // Any other kind, or a toolbar with no listener set, makes the click do nothing.
        if (kind == 3 && toolbar.getListener() != null) {
            toolbar.getListener().onMessengerClicked();
        }
    }
}
