/*
 * Fills PodActivity's tab layout, view pager and FAB fields from the given source view, failing
 * through ButterKnife's Utils when an id is missing or has the wrong type. unbind nulls the fields
 * again. It clears the stored target first, so a second unbind throws IllegalStateException.
 */
package com.ixnoto.viewer.pod;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class PodActivity_ViewBinding implements Unbinder {
  private PodActivity target;

  public PodActivity_ViewBinding(PodActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mFab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    PodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mFab = null;
  }
}
