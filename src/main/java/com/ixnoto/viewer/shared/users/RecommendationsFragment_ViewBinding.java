/*
 * Attaches the pager, refresh layout, tab layout and tab container of the recommendations layout
 * to a RecommendationsFragment, and clears those fields again when the fragment unbinds in
 * onDestroyView.
 */
package com.ixnoto.viewer.shared.users;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.ui.PxSwipeToRefreshLayout;
import com.ixnoto.viewer.R;
import com.google.android.material.tabs.TabLayout;

public class RecommendationsFragment_ViewBinding implements Unbinder {
  private RecommendationsFragment target;

  @UiThread
  public RecommendationsFragment_ViewBinding(RecommendationsFragment target, View source) {
    this.target = target;

    // An id missing from the layout, or a view of another type, throws here with the field name in
    // the message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mRefreshLayout'", PxSwipeToRefreshLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mTabLayoutContainer = Utils.findRequiredViewAsType(source, R.id.tablayout_container, "field 'mTabLayoutContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendationsFragment target = this.target;
    // Clearing target first makes a second unbind throw; the fields are then nulled so the
    // fragment keeps no views from a destroyed layout.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mRefreshLayout = null;
    target.mTabLayout = null;
    target.mTabLayoutContainer = null;
  }
}
