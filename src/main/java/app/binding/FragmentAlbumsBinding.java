/*
 * Binds the list screen layout in one call. inflate creates the view, attaches it if asked, and
 * passes it to bind. bind finds the swipe layout, the list and the empty state, and throws a
 * NullPointerException naming the first id it cannot find. The fields come in pairs, swipeLayout
 * with refreshLayout and recyclerView with recycler. Each pair holds the same view, so screens
 * using either name act on one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.viewbinding.BoundView;

import com.ixnoto.components.views.emptystate.EmptyStateView;
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView;
import com.ixnoto.viewer.R;

import views.ViewFinder;

/**
 * The views of fragment_albums, the list screen layout: a swipe-to-refresh list with its empty
 * state, inside the coordinator that hosts the list's snackbars.
 */
public final class FragmentAlbumsBinding implements BoundView {
	public final CoordinatorLayout snackbarLayout;

	public final SwipeRefreshLayout swipeLayout;

	/** The swipe layout under the name some screens use. */
	public final SwipeRefreshLayout refreshLayout;

	public final EmptyStateRecyclerView recyclerView;

	/** The list under the name some screens use. */
	public final EmptyStateRecyclerView recycler;

	public final EmptyStateView emptyStateView;

	public FragmentAlbumsBinding(@NonNull CoordinatorLayout snackbarLayout,
			@NonNull SwipeRefreshLayout swipeLayout, @NonNull EmptyStateRecyclerView recyclerView,
			@NonNull EmptyStateView emptyStateView) {
		this.snackbarLayout = snackbarLayout;
		this.swipeLayout = swipeLayout;
		this.refreshLayout = swipeLayout;
		this.recyclerView = recyclerView;
		this.recycler = recyclerView;
		this.emptyStateView = emptyStateView;
	}

	@NonNull
	public static FragmentAlbumsBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent) {
		// The two-argument form never attaches, which leaves attachment to the caller.
		return inflate(inflater, parent, false);
	}

	@NonNull
	public static FragmentAlbumsBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_albums, parent, false);
		// A null parent is checked here, so attachToParent true with no parent just returns an
		// unattached view.
		if (attachToParent && parent != null) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Binds the views of an inflated fragment_albums; throws naming the first one missing.
	 */
	@NonNull
	public static FragmentAlbumsBinding bind(@NonNull View rootView) {
		// The ids are checked in this order, so when several are missing only the first one is
		// reported. views[i] keeps the index of ids[i], and the casts below depend on that order.
		int[] ids = {R.id.swipe_layout, R.id.recycler_view, R.id.empty_state_view};
		View[] views = new View[ids.length];
		for (int i = 0; i < ids.length; i++) {
			views[i] = ViewFinder.findChildViewById(rootView, ids[i]);
			if (views[i] == null) {
				String missingId = rootView.getResources().getResourceName(ids[i]);
				throw new NullPointerException("Missing required view with ID: ".concat(missingId));
			}
		}
		// rootView must be the layout's CoordinatorLayout root, and each found view must have the
		// type its index stands for, or the casts throw ClassCastException.
		return new FragmentAlbumsBinding((CoordinatorLayout) rootView, (SwipeRefreshLayout) views[0],
				(EmptyStateRecyclerView) views[1], (EmptyStateView) views[2]);
	}

	@Override
	@NonNull
	public View getRoot() {
		return snackbarLayout;
	}
}
