/*
 * Inflates the search_empty_state layout and binds a comment or search screen: an input, back and
 * close images, an avatar, an EmptyStateView, an item list and a CoordinatorLayout. inflate looks
 * up nine ids in a fixed order through ViewFinder and builds the binding only when all are found;
 * otherwise it throws naming the first missing id. The constructor also fills five alias fields
 * that are the same objects as the main fields, so either name works.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.viewbinding.BoundView;
import views.ViewFinder;

import com.ixnoto.components.views.emptystate.EmptyStateView;
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView;
import com.ixnoto.components.views.textviews.MultiAutoCompleteTextViewWithForcedDoneAction;

import de.hdodenhof.circleimageview.CircleImageView;

public final class SearchEmptyStateBinding implements BoundView {
	public final ConstraintLayout rootLayout;

	public final MultiAutoCompleteTextViewWithForcedDoneAction searchInput;

	public final ConstraintLayout contentLayout;

	public final ImageView backImage;

	public final CircleImageView avatarImage;

	public final EmptyStateView emptyState;

	public final EmptyStateRecyclerView itemList;

	public final ImageView closeImage;

	public final CoordinatorLayout coordinatorLayout;

	/** The comment input, under the name that the comment actions use. */
	public final MultiAutoCompleteTextViewWithForcedDoneAction commentEditText;

	/** The snackbar container, under the name that the comment list uses. */
	public final CoordinatorLayout snackbarLayout;

	/** The input's clear button (CommentListClickListener 0), shown while the input holds text. */
	public final ImageView clearImageView;

	/** The input's send button (CommentListClickListener 1), shown while the input holds text. */
	public final ImageView sendImageView;

	/** The signed-in user's avatar beside the input (PhotoUserBinder kind 14 keeps it current). */
	public final CircleImageView userAvatarImageView;

	/**
	 * Each alias is assigned from its main parameter: commentEditText is searchInput,
	 * snackbarLayout is coordinatorLayout, clearImageView is backImage, sendImageView is
	 * closeImage and userAvatarImageView is avatarImage; pointing a name at a different view means
	 * changing both assignments.
	 */
	public SearchEmptyStateBinding(@NonNull ConstraintLayout rootLayout,
			@NonNull MultiAutoCompleteTextViewWithForcedDoneAction searchInput,
			@NonNull ConstraintLayout contentLayout, @NonNull ImageView backImage,
			@NonNull CircleImageView avatarImage, @NonNull EmptyStateView emptyState,
			@NonNull EmptyStateRecyclerView itemList, @NonNull ImageView closeImage,
			@NonNull CoordinatorLayout coordinatorLayout) {
		this.rootLayout = rootLayout;
		this.searchInput = searchInput;
		this.contentLayout = contentLayout;
		this.backImage = backImage;
		this.avatarImage = avatarImage;
		this.emptyState = emptyState;
		this.itemList = itemList;
		this.closeImage = closeImage;
		this.coordinatorLayout = coordinatorLayout;
		this.commentEditText = searchInput;
		this.snackbarLayout = coordinatorLayout;
		this.clearImageView = backImage;
		this.sendImageView = closeImage;
		this.userAvatarImageView = avatarImage;
	}

	@NonNull
	public static SearchEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup group) {
		// Inflated with attachToRoot false, so view is the layout's own root and group only
		// supplies layout params; the view is never added to group here.
		View view = inflater.inflate(com.ixnoto.viewer.R.layout.search_empty_state, group, false);
		// Holds the id of the view being looked up, reported if it is missing
		int missingViewId = com.ixnoto.viewer.R.id.search_input;
		MultiAutoCompleteTextViewWithForcedDoneAction searchInput = (MultiAutoCompleteTextViewWithForcedDoneAction) ViewFinder.find(view, com.ixnoto.viewer.R.id.search_input);
		// Each lookup runs only after the previous one succeeded, so the order of ids here is the
		// order in which a missing view gets reported.
		if(searchInput != null) {
			missingViewId = com.ixnoto.viewer.R.id.content_layout;
			ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.find(view, com.ixnoto.viewer.R.id.content_layout);
			if(contentLayout != null) {
				missingViewId = com.ixnoto.viewer.R.id.back_image;
				ImageView backImage = (ImageView) ViewFinder.find(view, com.ixnoto.viewer.R.id.back_image);
				if(backImage != null) {
					missingViewId = com.ixnoto.viewer.R.id.avatar_image;
					CircleImageView avatarImage = (CircleImageView) ViewFinder.find(view, com.ixnoto.viewer.R.id.avatar_image);
					if(avatarImage != null) {
						missingViewId = com.ixnoto.viewer.R.id.empty_state;
						EmptyStateView emptyState = (EmptyStateView) ViewFinder.find(view, com.ixnoto.viewer.R.id.empty_state);
						if(emptyState != null) {
							missingViewId = com.ixnoto.viewer.R.id.toolbar_container;
							ConstraintLayout toolbarContainer = (ConstraintLayout) ViewFinder.find(view, com.ixnoto.viewer.R.id.toolbar_container);
							if(toolbarContainer != null) {
								missingViewId = com.ixnoto.viewer.R.id.item_list;
								EmptyStateRecyclerView itemList = (EmptyStateRecyclerView) ViewFinder.find(view, com.ixnoto.viewer.R.id.item_list);
								if(itemList != null) {
									missingViewId = com.ixnoto.viewer.R.id.close_image;
									ImageView closeImage = (ImageView) ViewFinder.find(view, com.ixnoto.viewer.R.id.close_image);
									if(closeImage != null) {
										missingViewId = com.ixnoto.viewer.R.id.coordinator_layout;
										CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewFinder.find(view, com.ixnoto.viewer.R.id.coordinator_layout);
										if(coordinatorLayout != null) {
											// The root is cast to ConstraintLayout, so the
											// layout's top element must be one or a
											// ClassCastException is thrown.
											return new SearchEmptyStateBinding((ConstraintLayout)view, searchInput, contentLayout, backImage, avatarImage, emptyState, itemList, closeImage, coordinatorLayout);
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// Reached only when a lookup returned null, and missingViewId then holds that id. For
		// example, if back_image is absent, missingViewId was set to back_image just before its
		// lookup failed, and getResourceName turns it into the full package:type/name form for the
		// message.
		String missingId = view.getResources().getResourceName(missingViewId);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootLayout;
	}
}
