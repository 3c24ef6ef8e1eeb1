package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.viewbinding.BoundView;

import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView;

/**
 * Same shape as EmptyStateListBinding, but the root is a LinearLayoutCompat.
 */
public final class LinearEmptyStateBinding implements BoundView {
	public final LinearLayoutCompat rootLayout;

	public final EmptyStateRecyclerView emptyList;

	public LinearEmptyStateBinding(@NonNull LinearLayoutCompat rootLayout,
			@NonNull EmptyStateRecyclerView emptyList) {
		this.rootLayout = rootLayout;
		this.emptyList = emptyList;
	}

	@Override
	@NonNull
	public View getRoot() {
		// The root is the layout that holds the list.
		return rootLayout;
	}
}
