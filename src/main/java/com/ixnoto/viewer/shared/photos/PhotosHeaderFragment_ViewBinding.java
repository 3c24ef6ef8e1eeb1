/*
 * Copies the ten header views a PhotosHeaderFragment needs from its inflated layout into the
 * fragment's fields, and clears them again on unbind. The fragment's onCreateView obtains the
 * Unbinder through ButterKnife.bind, and its onDestroyView calls unbind after releasing the pager
 * adapter and the requests that touch these views.
 */
package com.ixnoto.viewer.shared.photos;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.ui.PxSwipeToRefreshLayout;
import com.ixnoto.viewer.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public class PhotosHeaderFragment_ViewBinding implements Unbinder {
  private PhotosHeaderFragment target;

  /**
   * Each lookup is required, so a layout missing one of these ids, or holding a view of a
   * different type under one, fails here rather than leaving a field null.
   */
  public PhotosHeaderFragment_ViewBinding(PhotosHeaderFragment target, View source) {
    this.target = target;

    target.mCoverImageView = Utils.findRequiredViewAsType(source, R.id.imageview_cover, "field 'mCoverImageView'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mRefreshLayout'", PxSwipeToRefreshLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mTopToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolbar'", Toolbar.class);
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.imageview_avatar, "field 'mAvatarImageView'", ImageView.class);
    target.mDiscoverTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'mDiscoverTitle'", TextView.class);
    target.mDiscoverSubtitle = Utils.findRequiredViewAsType(source, R.id.textview_subtitle, "field 'mDiscoverSubtitle'", TextView.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied and the field nulled before the views are cleared, so any later unbind
    // call throws; afterwards every bound field of the fragment reads null until the next bind.
    PhotosHeaderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverImageView = null;
    target.mViewPager = null;
    target.mRefreshLayout = null;
    target.mTabLayout = null;
    target.mTopToolbar = null;
    target.mAvatarImageView = null;
    target.mDiscoverTitle = null;
    target.mDiscoverSubtitle = null;
    target.mAppbarLayout = null;
    target.mCollapsingToolbar = null;
  }
}
