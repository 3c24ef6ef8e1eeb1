package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.viewbinding.BoundView;

/**
 * The kind field is 0 when an ImageButton is passed and 1 when it is not.
 */
public final class ImageButtonTextBinding implements BoundView {
	public final View rootView;

	public final TextView labelText;

	public final int kind;

	/**
	 * The imageButton argument is required but not stored.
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

	@Override
	@NonNull
	public View getRoot() {
		// Both branches return rootView.
		switch (kind) {
		case 0:
			return rootView;
		default:
			return rootView;
		}
	}
}
