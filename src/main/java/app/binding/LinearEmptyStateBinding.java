/*
 * Inflates the photo privacy picker layout and keeps its LinearLayoutCompat root with the
 * EmptyStateRecyclerView inside it; getRoot returns the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.viewbinding.BoundView;

import com.ixnoto.viewer.R;

import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView;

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
		return rootLayout;
	}

	/** Inflates layout select_photo_privacy (the photo privacy picker). */
	@NonNull
	public static LinearEmptyStateBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflates detached so root is the layout's own top view, then attaches by hand; parent
		// must be non-null whenever attachToParent is true, since addView is called on it
		// directly.
		View root = inflater.inflate(R.layout.select_photo_privacy, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		// The root is cast to LinearLayoutCompat, so the layout's top element must be that type or
		// a ClassCastException is thrown.
		return new LinearEmptyStateBinding((LinearLayoutCompat) root, root.findViewById(R.id.empty_list));
	}
}
