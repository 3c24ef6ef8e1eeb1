package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.viewbinding.BoundView;

/**
 * The kind field records which constructor built this binding. The four-argument form always
 * stores zero.
 */
public final class ImageTextBinding implements BoundView {
	public final View rootView;

	public final ImageView iconImage;

	public final TextView labelText;

	public final int kind;

	public ImageTextBinding(@NonNull View rootView, @NonNull ImageView iconImage,
			@NonNull TextView labelText, int kind) {
		this.kind = kind;
		this.rootView = rootView;
		this.iconImage = iconImage;
		this.labelText = labelText;
	}

	/**
	 * The placeholder argument is accepted but not stored. The icon and label are passed in the
	 * reverse order from the other constructor.
	 */
	public ImageTextBinding(@NonNull View rootView, @NonNull TextView placeholder,
			@NonNull TextView labelText, @NonNull ImageView iconImage) {
		kind = 0;
		this.rootView = rootView;
		this.iconImage = iconImage;
		this.labelText = labelText;
	}

	/**
	 * Every kind value, including unknown ones, returns the same rootView.
	 */
	@Override
	@NonNull
	public View getRoot() {
		switch (kind) {
		case 0:
			return rootView;
		case 1:
			return rootView;
		default:
			return rootView;
		}
	}
}
