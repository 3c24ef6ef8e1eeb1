/*
 * Tells the main toolbar's listener when its search field gains focus. The listener is read from
 * the toolbar at each focus change, so one set after construction is still reached.
 */
package focus;

import android.view.View;

import com.ixnoto.viewer.main.MainToolbar;

/**
 * Focus listener of a toolbar's search field; kind 1 is the main toolbar's, which tells the
 * toolbar's listener when the field takes the focus.
 */
public final class SearchFocusChangeListener implements View.OnFocusChangeListener {
    private final int kind;
    private final MainToolbar toolbar;

    public SearchFocusChangeListener(int kind, MainToolbar toolbar) {
        this.kind = kind;
        this.toolbar = toolbar;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only kind 1 reacts, and only when focus arrives; losing focus, other kinds, or no
        // listener on the toolbar do nothing.
        if (kind == 1 && hasFocus && toolbar.getListener() != null) {
            toolbar.getListener().onSearchFocused();
        }
    }
}
