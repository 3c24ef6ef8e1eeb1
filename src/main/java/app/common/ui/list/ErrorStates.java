package app.common.ui.list;

import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.viewer.R;

/** The empty-state contents that a list shows when its load failed. */
public final class ErrorStates {
    /** The server could not be reached. */
    public static final EmptyStateView.EmptyStateViewParams DEFAULT =
            new EmptyStateView.EmptyStateViewParams(0, R.drawable.ic_noconnection, 0, 0, R.string.cannot_reach_500px, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0, null, null, -1, -1, -1, -1, null);

    private ErrorStates() {
    }
}
