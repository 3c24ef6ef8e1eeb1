/*
 * Inflates the top categories screen and keeps its NestedScrollView root with the
 * TopCategoriesView inside it; inflate builds the binding and getRoot returns the scroll view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import app.viewbinding.BoundView;

import com.ixnoto.viewer.R;
import com.ixnoto.viewer.explore.views.TopCategoriesView;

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
		return scrollView;
	}

	/** Inflates top_categories_component (the components demo's top categories screen). */
	@NonNull
	public static TopCategoriesBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// Inflates detached so the returned view is the scroll view itself and the cast holds;
		// parent only supplies layout params at this point.
		NestedScrollView root = (NestedScrollView) inflater.inflate(R.layout.top_categories_component,
				parent, false);
		// Attaches only when asked and a parent exists, so a null parent with attachToParent true
		// leaves the view unattached instead of failing.
		if (attachToParent && parent != null) {
			parent.addView(root);
		}
		return new TopCategoriesBinding(root, root.findViewById(R.id.top_categories_component_view));
	}
}
