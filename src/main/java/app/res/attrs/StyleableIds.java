package app.res.attrs;

import com.ixnoto.viewer.R;

/**
 * The attribute tables that the older Java views read by index (com.ixnoto.ui.inputs).
 */
public final class StyleableIds {
    public static final int[] ProgressButton = R.styleable.ProgressButton;

    private StyleableIds() {
    }
}
