/*
 * Binds the class screen's app bar, header image, pager, tabs, toolbar and error views onto the
 * fragment, and wires two bottom bar buttons that are also stored as fields. The join button calls
 * the fragment's join handler, and the upgrade button calls its upgrade starter. Each button is
 * looked up once, cast to BottomBarButton for the field and given a debouncing listener. Unbind
 * nulls the ten fields, then detaches both listeners, and a second unbind throws.
 */
package com.ixnoto.viewer.classes;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixnoto.ui.BottomBarButton;
import com.ixnoto.ui.emptystate.EmptyStateView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds the class screen's views and the clicks of its join and upgrade buttons, as its ClassDetailFragment$$ViewBinder did for ButterKnife 7.
 */
public class ClassDetailFragment_ViewBinding implements Unbinder {
  private ClassDetailFragment target;

  private View viewJoinThisClassButton;

  private View viewUpgradeButton;

  public ClassDetailFragment_ViewBinding(final ClassDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    // The header field is taken from the class_cover_photo id, so the layout's cover image is the
    // view the fragment holds as its header.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.class_cover_photo, "field 'mHeaderView'", ImageView.class);
    // The shared local lets one lookup serve both the field cast and the listener. The description
    // names both uses, so a missing button is reported in full.
    view = Utils.findRequiredView(source, R.id.join_this_class_button, "field 'mJoinButton' and method 'onJoinClassClicked'");
    target.mJoinButton = Utils.castView(view, R.id.join_this_class_button, "field 'mJoinButton'", BottomBarButton.class);
    viewJoinThisClassButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinClassClicked();
      }
    });
    // The local is reused for the second button; viewJoinThisClassButton already holds the first
    // one, so nothing is lost when the local is reassigned.
    view = Utils.findRequiredView(source, R.id.upgrade_button, "field 'mUpgradeButton' and method 'startUpgradeUser'");
    target.mUpgradeButton = Utils.castView(view, R.id.upgrade_button, "field 'mUpgradeButton'", BottomBarButton.class);
    viewUpgradeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startUpgradeUser();
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mTopToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolbar'", Toolbar.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mErrorStateView = Utils.findRequiredViewAsType(source, R.id.error_state_view, "field 'mErrorStateView'", EmptyStateView.class);
  }

  @Override
  public void unbind() {
    ClassDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mHeaderView = null;
    target.mJoinButton = null;
    target.mUpgradeButton = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mTopToolbar = null;
    target.mErrorLayout = null;
    target.mProgressBar = null;
    target.mErrorStateView = null;

    // Both listeners capture the fragment, so removing them stops the buttons from keeping it
    // reachable after unbind.
    viewJoinThisClassButton.setOnClickListener(null);
    viewJoinThisClassButton = null;

    viewUpgradeButton.setOnClickListener(null);
    viewUpgradeButton = null;
  }
}
