/*
 * Butter Knife view binder for ProfileFragment. The constructor looks up eight views by id under
 * the given root and stores each one in the fragment field of the same name. unbind clears those
 * same fields. findRequiredViewAsType throws when an id is missing or the view has a different
 * type, and the quoted text names the field in the error message. The binder holds the fragment
 * only until unbind, which may be called at most once.
 */
package com.ixnoto.viewer.profile;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.ui.PxSwipeToRefreshLayout;
import com.ixnoto.viewer.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private ProfileFragment target;

  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    target.mProfileHeaderView = Utils.findRequiredViewAsType(source, R.id.profile_header, "field 'mProfileHeaderView'", ProfileHeaderView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mRefreshLayout'", PxSwipeToRefreshLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mTopToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolbar'", Toolbar.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mSnackbarLayout = Utils.findRequiredViewAsType(source, R.id.snackbar_layout, "field 'mSnackbarLayout'", CoordinatorLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.profile_progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and cleared first, so a second unbind call hits the null
    // check and throws instead of clearing again.
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileHeaderView = null;
    target.mViewPager = null;
    target.mRefreshLayout = null;
    target.mTabLayout = null;
    target.mTopToolbar = null;
    target.mAppbarLayout = null;
    target.mSnackbarLayout = null;
    target.mProgressBar = null;
  }
}
