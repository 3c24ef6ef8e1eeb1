package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import app.viewbinding.BoundView;

import com.ixnoto.viewer.explore.views.TopCategoriesView;

/**
 * Holds a TopCategoriesView and the NestedScrollView that serves as its root.
 */
public final class TopCategoriesBinding implements BoundView {
	public final NestedScrollView scrollView;

	public final TopCategoriesView categoriesView;

	public TopCategoriesBinding(@NonNull NestedScrollView scrollView,
			@NonNull TopCategoriesView categoriesView) {
		this.scrollView = scrollView;
		this.categoriesView = categoriesView;
	}

	@Override
	@NonNull
	public View getRoot() {
		// The scroll view is the root, so the categories view scrolls inside it.
		return scrollView;
	}
}
