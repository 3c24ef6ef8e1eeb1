/*
 * Holds the two views of an app bar layout, a LinearLayoutCompat root and its Toolbar, both passed
 * in by the caller, and returns the root layout from getRoot for BoundView users.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import app.viewbinding.BoundView;

public final class AppBarLayoutBinding implements BoundView {
	public final LinearLayoutCompat rootLayout;

	public final Toolbar toolbar;

	public AppBarLayoutBinding(@NonNull LinearLayoutCompat rootLayout,
			@NonNull Toolbar toolbar) {
		this.rootLayout = rootLayout;
		this.toolbar = toolbar;
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootLayout;
	}
}
