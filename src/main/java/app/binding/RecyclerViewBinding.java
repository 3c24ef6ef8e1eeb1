/*
 * Inflates the location picker layout and binds its ConstraintLayout root, title text and
 * RecyclerView; getRoot returns the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.BoundView;

import com.ixnoto.viewer.R;

public final class RecyclerViewBinding implements BoundView {
	public final ConstraintLayout rootLayout;

	public final TextView titleText;

	public final RecyclerView itemList;

	public RecyclerViewBinding(@NonNull ConstraintLayout rootLayout,
			@NonNull TextView titleText, @NonNull RecyclerView itemList) {
		this.rootLayout = rootLayout;
		this.titleText = titleText;
		this.itemList = itemList;
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootLayout;
	}

	/** Inflates layout choose_location (the licensing location picker). */
	@NonNull
	public static RecyclerViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Passes attachToParent straight to the inflater, which returns parent rather than the
		// inflated view when it attaches; in that case the cast and both lookups act on parent, so
		// parent must itself be a ConstraintLayout and the ids are searched under it.
		View root = inflater.inflate(R.layout.choose_location, parent, attachToParent);
		return new RecyclerViewBinding((ConstraintLayout) root, root.findViewById(R.id.choose_location_title),
				root.findViewById(R.id.choose_location_list));
	}
}
