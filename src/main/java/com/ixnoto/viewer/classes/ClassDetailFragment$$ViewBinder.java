/*
 * Connects ClassDetailFragment's annotated view fields and click handlers to an inflated layout,
 * and releases them again. bind looks up each id in source through the finder, casts the view to
 * the field's type and stores it on the target. The join and upgrade buttons also get click
 * listeners that call back into the fragment. unbind nulls the same ten fields, so the fragment
 * holds no views once its layout is gone.
 */
package com.ixnoto.viewer.classes;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnoto.viewer.R;

public class ClassDetailFragment$$ViewBinder<T extends com.ixnoto.viewer.classes.ClassDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id bound
    // here must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.class_cover_photo, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.class_cover_photo, "field 'mHeaderView'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = finder.castView(view, R.id.error_layout, "field 'mErrorLayout'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.error_state_view, "field 'mErrorStateView'");
    target.mErrorStateView = finder.castView(view, R.id.error_state_view, "field 'mErrorStateView'");
    view = finder.findRequiredView(source, R.id.join_this_class_button, "field 'mJoinButton' and method 'onJoinClassClicked'");
    target.mJoinButton = finder.castView(view, R.id.join_this_class_button, "field 'mJoinButton'");
    // The listener goes on the same view that was just cast into mJoinButton. The debouncing base
    // filters rapid repeat taps before onJoinClassClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinClassClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.upgrade_button, "field 'mUpgradeButton' and method 'startUpgradeUser'");
    target.mUpgradeButton = finder.castView(view, R.id.upgrade_button, "field 'mUpgradeButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startUpgradeUser();
      }
    });
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tablayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.top_toolbar, "field 'mTopToolbar'");
    target.mTopToolbar = finder.castView(view, R.id.top_toolbar, "field 'mTopToolbar'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here. A field added to bind must also be cleared here, or
    // the fragment keeps a stale view after its layout is released.
    target.mAppBarLayout = null;
    target.mHeaderView = null;
    target.mViewPager = null;
    target.mErrorLayout = null;
    target.mProgressBar = null;
    target.mErrorStateView = null;
    target.mJoinButton = null;
    target.mUpgradeButton = null;
    target.mTabLayout = null;
    target.mTopToolbar = null;
  }
}
