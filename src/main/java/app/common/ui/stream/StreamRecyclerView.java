/*
 * Switches between the list and one shared EmptyStateView after each load, binding that view with
 * the empty-state or error-state content given during setup. After a show call exactly one of the
 * two is visible, and when no EmptyStateView was set the list simply stays visible.
 */
package app.common.ui.stream;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnoto.ui.emptystate.EmptyStateView;

/**
 * The list of a {@link StreamFragment}: once a load ends it shows its items, or in their place the empty-state view
 * bound to the empty state (nothing loaded) or to the error state (the load failed).
 */
public class StreamRecyclerView extends RecyclerView {
    private EmptyStateView emptyStateView;
    private EmptyStateView.EmptyStateViewParams emptyState;
    private EmptyStateView.EmptyStateViewParams errorState;

    public StreamRecyclerView(Context context) {
        super(context);
    }

    public StreamRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyStateView(EmptyStateView emptyStateView) {
        this.emptyStateView = emptyStateView;
    }

    public void setEmptyState(EmptyStateView.EmptyStateViewParams emptyState) {
        this.emptyState = emptyState;
    }

    public void setErrorState(EmptyStateView.EmptyStateViewParams errorState) {
        this.errorState = errorState;
    }

    /** After a load: the items, or the empty state when there are none. */
    void showLoaded() {
        Adapter<?> adapter = getAdapter();
        // No adapter yet, or an adapter with no rows, counts as empty; any rows give null, which
        // shows the list.
        show(adapter == null || adapter.getItemCount() == 0 ? emptyState : null);
    }

    /** After a failed load: the items already shown stay; with none, the error state. */
    void showError() {
        Adapter<?> adapter = getAdapter();
        // Same count as showLoaded, but an empty list gets the error content instead of the empty
        // content.
        show(adapter == null || adapter.getItemCount() == 0 ? errorState : null);
    }

    private void show(EmptyStateView.EmptyStateViewParams state) {
        // Null content means show the list. Content that was never set is null too, so an empty
        // list without that content set, or with no EmptyStateView at all, just shows the list.
        if (state == null || emptyStateView == null) {
            setVisibility(View.VISIBLE);
            if (emptyStateView != null) emptyStateView.setVisibility(View.GONE);
            return;
        }
        emptyStateView.bindContent(state);
        emptyStateView.setVisibility(View.VISIBLE);
        setVisibility(View.GONE);
    }
}
