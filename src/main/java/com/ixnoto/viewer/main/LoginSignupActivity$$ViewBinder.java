/*
 * Copies the toolbar, tab layout and view pager from the inflated layout into the activity's
 * fields by id; findRequiredView reports a missing view, naming the field in its message.
 */
package com.ixnoto.viewer.main;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class LoginSignupActivity$$ViewBinder<T extends LoginSignupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tablayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
  }

  /**
   * Clears the three references so the activity no longer holds those views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
