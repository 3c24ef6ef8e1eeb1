/*
 * Binds the label of a row view; bind finds the label through ViewFinder and fails at once if it
 * is missing, and getRoot returns the row for either kind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.viewbinding.BoundView;

import com.ixnoto.viewer.R;

import views.ViewFinder;

public final class ImageButtonTextBinding implements BoundView {
	public final View rootView;

	public final TextView labelText;

	public final int kind;

	/**
	 * Sets kind to 0; the other constructor sets 1, and getRoot returns rootView in both cases.
	 */
	public ImageButtonTextBinding(@NonNull View rootView,
			@NonNull ImageButton imageButton, @NonNull TextView labelText) {
		kind = 0;
		this.rootView = rootView;
		this.labelText = labelText;
	}

	public ImageButtonTextBinding(@NonNull View rootView,
			@NonNull TextView labelText) {
		kind = 1;
		this.rootView = rootView;
		this.labelText = labelText;
	}

	/** Binds the label of a row inflated from item_profile_new_membership under rootView. */
	@NonNull
	public static ImageButtonTextBinding bind(@NonNull View rootView) {
		TextView labelText = (TextView) ViewFinder.find(rootView, R.id.label_text);
		// A missing label throws at bind time with the id's full resource name, so a layout
		// mismatch shows up here instead of as a later null access.
		if (labelText == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.label_text)));
		}
		// Uses the two-argument constructor, so every binding made by bind has kind 1.
		return new ImageButtonTextBinding(rootView, labelText);
	}

	@Override
	@NonNull
	public View getRoot() {
		switch (kind) {
		case 0:
			return rootView;
		default:
			return rootView;
		}
	}
}
