/*
 * Holds a LinearLayout root and an EmptyStateRecyclerView, both supplied by the caller with no
 * lookup, and returns the layout from getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.viewbinding.BoundView;

import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView;

public final class EmptyStateListBinding implements BoundView {
	public final LinearLayout rootLayout;

	public final EmptyStateRecyclerView emptyList;

	public EmptyStateListBinding(@NonNull LinearLayout rootLayout,
			@NonNull EmptyStateRecyclerView emptyList) {
		this.rootLayout = rootLayout;
		this.emptyList = emptyList;
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootLayout;
	}
}
