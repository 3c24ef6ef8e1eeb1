/*
 * Holds the views of an upload progress screen under a ConstraintLayout root: a
 * LinearProgressIndicator, a PhotoUploadCarouselView, a title, a divider, a SwitchCompat toggle, a
 * toolbar and its coordinator layout. It also keeps refreshHolder and a nested
 * ActivityNotificationBinding as plain fields. Everything comes from the caller, and getRoot
 * returns rootLayout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.viewbinding.BoundView;
import app.xmp.XmpSchemaRegistry;

import com.ixnoto.viewer.upload.views.PhotoUploadCarouselView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class PhotoUploadProgressBinding implements BoundView {
	public final ConstraintLayout rootLayout;

	public final XmpSchemaRegistry refreshHolder;

	/**
	 * A binding object rather than a view; it is stored as given, and getRoot returns rootLayout,
	 * not this binding's root.
	 */
	public final ActivityNotificationBinding placeholder;

	public final LinearProgressIndicator progressBar;

	public final PhotoUploadCarouselView carousel;

	public final View dividerView;

	public final TextView titleText;

	public final Toolbar toolbar;

	public final CoordinatorLayout coordinatorLayout;

	public final SwitchCompat toggle;

	/**
	 * Ten positional arguments stored in the order they arrive; no view is looked up or checked
	 * here.
	 */
	public PhotoUploadProgressBinding(@NonNull ConstraintLayout rootLayout,
			@NonNull XmpSchemaRegistry refreshHolder,
			@NonNull ActivityNotificationBinding placeholder,
			@NonNull LinearProgressIndicator progressBar,
			@NonNull PhotoUploadCarouselView carousel, @NonNull View dividerView,
			@NonNull TextView titleText, @NonNull Toolbar toolbar,
			@NonNull CoordinatorLayout coordinatorLayout,
			@NonNull SwitchCompat toggle) {
		this.rootLayout = rootLayout;
		this.refreshHolder = refreshHolder;
		this.placeholder = placeholder;
		this.progressBar = progressBar;
		this.carousel = carousel;
		this.dividerView = dividerView;
		this.titleText = titleText;
		this.toolbar = toolbar;
		this.coordinatorLayout = coordinatorLayout;
		this.toggle = toggle;
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootLayout;
	}
}
