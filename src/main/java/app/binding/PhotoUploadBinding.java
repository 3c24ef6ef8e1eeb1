/*
 * Groups the views of a photo upload screen around a RelativeLayout root: two RecyclerView lists,
 * two ConstraintLayout Group objects, status and empty texts, a PhotoUploadCarouselView, a toolbar
 * and its coordinator layout. The caller supplies every view; the constructor stores them in order
 * and getRoot returns rootLayout.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.BoundView;
import app.xmp.XmpSchemaRegistry;

import com.ixnoto.viewer.upload.views.PhotoUploadCarouselView;

public final class PhotoUploadBinding implements BoundView {
	public final RelativeLayout rootLayout;

	public final View headerView;

	public final View dividerView;

	public final XmpSchemaRegistry refreshHolder;

	/**
	 * A ConstraintLayout Group applies its visibility to every view it references, so hiding
	 * contentGroup hides those members rather than a container.
	 */
	public final Group contentGroup;

	public final RecyclerView topList;

	public final TextView emptyText;

	/**
	 * Works like contentGroup: setting its visibility applies to each view the Group references.
	 */
	public final Group actionGroup;

	public final RecyclerView bottomList;

	public final TextView statusText;

	public final PhotoUploadCarouselView carousel;

	public final Toolbar toolbar;

	public final CoordinatorLayout coordinatorLayout;

	/**
	 * Thirteen positional arguments; topList and bottomList are both RecyclerView, contentGroup
	 * and actionGroup are both Group, and headerView and dividerView are both View, so swapping a
	 * same-typed pair compiles and binds the wrong view.
	 */
	public PhotoUploadBinding(@NonNull RelativeLayout rootLayout,
			@NonNull View headerView, @NonNull View dividerView,
			@NonNull XmpSchemaRegistry refreshHolder, @NonNull Group contentGroup,
			@NonNull RecyclerView topList, @NonNull TextView emptyText,
			@NonNull Group actionGroup, @NonNull RecyclerView bottomList,
			@NonNull TextView statusText, @NonNull PhotoUploadCarouselView carousel,
			@NonNull Toolbar toolbar, @NonNull CoordinatorLayout coordinatorLayout) {
		this.rootLayout = rootLayout;
		this.headerView = headerView;
		this.dividerView = dividerView;
		this.refreshHolder = refreshHolder;
		this.contentGroup = contentGroup;
		this.topList = topList;
		this.emptyText = emptyText;
		this.actionGroup = actionGroup;
		this.bottomList = bottomList;
		this.statusText = statusText;
		this.carousel = carousel;
		this.toolbar = toolbar;
		this.coordinatorLayout = coordinatorLayout;
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootLayout;
	}
}
