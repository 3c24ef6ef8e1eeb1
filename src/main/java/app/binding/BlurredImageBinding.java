/*
 * Groups the views of a blurred photo card: a RealtimeBlurView2, the photo, a caption and an
 * overlay image, all passed in by the caller. Two extra fields point at the photo and overlay
 * under other names, and kind is stored but getRoot returns rootView for every value of it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.viewbinding.BoundView;

import com.ixnoto.components.views.overlay.RealtimeBlurView2;
import com.ixnoto.components.views.photo.AspectRatioImageView;

public final class BlurredImageBinding implements BoundView {
	public final View rootView;

	public final RealtimeBlurView2 blurView;

	public final AspectRatioImageView photoImage;

	public final TextView captionText;

	public final ImageView overlayImage;

	/** The photo and the overlay image, as the category cards name them. */
	public final AspectRatioImageView categoriesImageView;

	/**
	 * Same object as overlayImage, just as categoriesImageView is photoImage, so a change made
	 * through either name is seen through the other.
	 */
	public final ImageView selectTagImageView;

	public final int kind;

	public BlurredImageBinding(@NonNull View rootView,
			@NonNull RealtimeBlurView2 blurView,
			@NonNull AspectRatioImageView photoImage, @NonNull TextView captionText,
			@NonNull ImageView overlayImage, int kind) {
		this.kind = kind;
		this.rootView = rootView;
		this.blurView = blurView;
		this.photoImage = photoImage;
		this.captionText = captionText;
		this.overlayImage = overlayImage;
		this.categoriesImageView = photoImage;
		this.selectTagImageView = overlayImage;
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
