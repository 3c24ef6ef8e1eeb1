package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import app.viewbinding.BoundView;

import com.ixnoto.viewer.foryou.views.BlogCardView;

/**
 * Holds a BlogCardView and the NestedScrollView that serves as its root.
 */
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
		// Callers attach the scroll view, so the card scrolls inside it.
		return scrollView;
	}
}
