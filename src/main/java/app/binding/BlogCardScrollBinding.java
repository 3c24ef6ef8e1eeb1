/*
 * Inflates the blog card screen and keeps its NestedScrollView root together with the BlogCardView
 * found inside it; inflate builds the binding and getRoot returns the scroll view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import app.viewbinding.BoundView;

import com.ixnoto.viewer.R;
import com.ixnoto.viewer.foryou.views.BlogCardView;

public final class BlogCardScrollBinding implements BoundView {
	public final NestedScrollView scrollView;

	public final BlogCardView blogCard;

	public BlogCardScrollBinding(@NonNull NestedScrollView scrollView,
			@NonNull BlogCardView blogCard) {
		this.scrollView = scrollView;
		this.blogCard = blogCard;
	}

	@Override
	@NonNull
	public View getRoot() {
		return scrollView;
	}

	/** Inflates blog_card_component (the components demo's blog card screen). */
	@NonNull
	public static BlogCardScrollBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// Inflates with attachToRoot false so the returned view is always the scroll view itself,
		// which makes the cast hold; parent only supplies layout params here.
		NestedScrollView root = (NestedScrollView) inflater.inflate(R.layout.blog_card_component, parent,
				false);
		// Attaches by hand only when asked and a parent exists, so a null parent with
		// attachToParent true just leaves the view detached instead of failing.
		if (attachToParent && parent != null) {
			parent.addView(root);
		}
		return new BlogCardScrollBinding(root, root.findViewById(R.id.blog_card_component_card));
	}
}
