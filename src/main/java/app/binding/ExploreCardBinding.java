package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.BoundView;

import com.ixnoto.viewer.explore.views.ExploreCardTitleView;

/**
 * The kind field tells the two constructors apart. It is 1 when no extra view is passed and 0 when
 * one is.
 */
public final class ExploreCardBinding implements BoundView {
	public final View rootView;

	public final ExploreCardTitleView titleView;

	public final int kind;

	/**
	 * The listView argument is required but not stored, so only rootView and titleView are
	 * reachable afterwards.
	 */
	public ExploreCardBinding(@NonNull View rootView,
			@NonNull RecyclerView listView,
			@NonNull ExploreCardTitleView titleView) {
		kind = 1;
		this.rootView = rootView;
		this.titleView = titleView;
	}

	/**
	 * The extraView argument is accepted but not kept.
	 */
	public ExploreCardBinding(@NonNull View rootView,
			@NonNull RecyclerView listView,
			@NonNull ExploreCardTitleView titleView, @NonNull TextView extraView) {
		kind = 0;
		this.rootView = rootView;
		this.titleView = titleView;
	}

	/**
	 * rootView is returned for every kind.
	 */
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
