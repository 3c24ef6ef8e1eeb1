/*
 * Re-exports generated styleable arrays under the names the older views expect. These fields point
 * at the same arrays as R, so the attribute index constants still come from R under their original
 * names.
 */
package app.res.attrs;

import com.ixnoto.viewer.R;

/**
 * The attribute tables that the older Java views read by index (com.ixnoto.ui, ui.inputs, ui.emptystate).
 */
public final class StyleableIds {
    public static final int[] ProgressButton = R.styleable.ProgressButton;
    public static final int[] LabeledInputBase = R.styleable.labeledInput;
    public static final int[] EmptyStateBaseView = R.styleable.titleMessageLayout;
    public static final int[] DoughnutProgressBar = R.styleable.UiDoughnutProgressBar;
    public static final int[] ChatUserItemView = R.styleable.ChatUserItemView;

    private StyleableIds() {
    }
}
