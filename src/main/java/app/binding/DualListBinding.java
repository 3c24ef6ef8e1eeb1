/*
 * Wraps two EmptyStateRecyclerView references supplied by the caller; getRoot returns the first
 * list and getRecyclerView the second.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import app.viewbinding.BoundView;

import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView;

public final class DualListBinding implements BoundView {
	public final EmptyStateRecyclerView firstList;

	public final EmptyStateRecyclerView secondList;

	public DualListBinding(@NonNull EmptyStateRecyclerView firstList,
			@NonNull EmptyStateRecyclerView secondList) {
		this.firstList = firstList;
		this.secondList = secondList;
	}

	@Override
	@NonNull
	public View getRoot() {
		return firstList;
	}

	/** The photo grid (the album photos' name for secondList). */
	@NonNull
	public EmptyStateRecyclerView getRecyclerView() {
		return secondList;
	}

	/** Binds layout fragment_photo_grid, whose root is its recycler view. */
	@NonNull
	public static DualListBinding bind(@NonNull View rootView) {
		// The one root view is cast and passed as both lists, so firstList and secondList are the
		// same object; rootView must itself be an EmptyStateRecyclerView or the cast throws
		// ClassCastException.
		return new DualListBinding((EmptyStateRecyclerView) rootView, (EmptyStateRecyclerView) rootView);
	}
}
