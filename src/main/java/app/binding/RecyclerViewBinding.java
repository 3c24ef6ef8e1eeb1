package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.BoundView;

/**
 * Holds a title and a RecyclerView inside a ConstraintLayout root.
 */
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
		// The ConstraintLayout is returned as the root.
		return rootLayout;
	}
}
