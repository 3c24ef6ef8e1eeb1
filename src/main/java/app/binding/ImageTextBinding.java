package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.viewbinding.BoundView;

import com.ixnoto.viewer.R;

import views.ViewFinder;

/**
 * The kind field records which constructor built this binding. The four-argument form always
 * stores zero.
 */
public final class ImageTextBinding implements BoundView {
	public final View rootView;

	public final ImageView iconImage;

	public final TextView labelText;

	/** The label under the name some views use. */
	public final TextView textView;

	public final int kind;

	/** The unread dot of the stats benefit card (DaysLeftView); null where the layout has none. */
	public View unreadDotView;

	public ImageTextBinding(@NonNull View rootView, @NonNull ImageView iconImage,
			@NonNull TextView labelText, int kind) {
		this.kind = kind;
		this.rootView = rootView;
		this.iconImage = iconImage;
		this.labelText = labelText;
		this.textView = labelText;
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
		this.textView = labelText;
	}

	/**
	 * Binds the icon and label of image_text_layout inflated under rootView; throws naming the
	 * first one missing.
	 */
	@NonNull
	public static ImageTextBinding bind(@NonNull View rootView) {
		ImageView iconImage = (ImageView) ViewFinder.find(rootView, R.id.icon_image);
		if (iconImage == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.icon_image)));
		}
		TextView labelText = (TextView) ViewFinder.find(rootView, R.id.label_text);
		if (labelText == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.label_text)));
		}
		ImageTextBinding binding = new ImageTextBinding(rootView, iconImage, labelText, 0);
		binding.unreadDotView = ViewFinder.find(rootView, R.id.unread_dot);
		return binding;
	}

	/** Inflates image_text_layout into parent and binds it. */
	@NonNull
	public static ImageTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		inflater.inflate(R.layout.image_text_layout, parent, true);
		return bind(parent);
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
