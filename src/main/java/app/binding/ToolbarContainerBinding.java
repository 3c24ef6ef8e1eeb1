/*
 * Binds a LinearLayoutCompat root and its Toolbar, either from views the caller passes in or
 * through bind, which finds the toolbar by id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import app.viewbinding.BoundView;

import com.ixnoto.viewer.R;

public final class ToolbarContainerBinding implements BoundView {
	public final LinearLayoutCompat rootLayout;

	public final Toolbar toolbar;

	public ToolbarContainerBinding(@NonNull LinearLayoutCompat rootLayout,
			@NonNull Toolbar toolbar) {
		this.rootLayout = rootLayout;
		this.toolbar = toolbar;
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootLayout;
	}

	/** Binds the views of layout fragment_container_toolbar. */
	@NonNull
	public static ToolbarContainerBinding bind(@NonNull View rootView) {
		// rootView must be a LinearLayoutCompat or the cast throws; the toolbar comes from
		// findViewById, which returns null when the id is absent under rootView.
		return new ToolbarContainerBinding((LinearLayoutCompat) rootView, rootView.findViewById(R.id.toolbar));
	}
}
