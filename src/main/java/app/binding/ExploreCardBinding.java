package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.BoundView;

import com.ixnoto.viewer.R;
import com.ixnoto.viewer.explore.views.ExploreCardTitleView;

/**
 * The kind field tells the two constructors apart. It is 1 when no extra view is passed and 0 when
 * one is.
 */
public final class ExploreCardBinding implements BoundView {
	public final View rootView;

	public final ExploreCardTitleView titleView;

	/** The title row, under the name that the photo grid section reads. */
	public final ExploreCardTitleView exploreTitleView;

	/** The section's list (the photo grid of ExplorePhotoGridView). */
	public final RecyclerView list;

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
		this.exploreTitleView = titleView;
		this.list = listView;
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
		this.exploreTitleView = titleView;
		this.list = listView;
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

	/** The views of a section layout whose title row is title_view over the list list. */
	@NonNull
	public static ExploreCardBinding bind(@NonNull View rootView) {
		return new ExploreCardBinding(rootView, rootView.findViewById(R.id.list), rootView.findViewById(R.id.title_view));
	}

	/** Inflates the quests row (explore_quests_view) into parent, which becomes its root. */
	@NonNull
	public static ExploreCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		inflater.inflate(R.layout.explore_quests_view, parent);
		return bind(parent);
	}
}
