/*
 * Wires the onboarding activity's pager, skip button, error and progress views, app bar and
 * toolbar into its fields. It sends the skip, retry and error-skip clicks to the activity's
 * handlers. Every id is required, so a layout missing one fails in the constructor. The two error
 * buttons are listened to but not stored, and unbind clears only the stored fields, once.
 */
package com.ixnoto.viewer.onboarding;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds the onboarding activity's views and its skip and error buttons' clicks (ButterKnife.bind
 * looks this class up by name; written from its ButterKnife 7 $$ViewBinder).
 */
public class OnboardingActivity_ViewBinding implements Unbinder {
  private OnboardingActivity target;

  public OnboardingActivity_ViewBinding(final OnboardingActivity target, View source) {
    this.target = target;

    // One local carries each clickable view from lookup to its listener.
    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.button_skip, "field 'mSkipButton' and method 'onSkipButtonClick'");
    target.mSkipButton = Utils.castView(view, R.id.button_skip, "field 'mSkipButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipButtonClick();
      }
    });
    // Kept as plain Views, so any view type in the layout works for the error and progress states.
    target.mErrorView = Utils.findRequiredView(source, R.id.error_view, "field 'mErrorView'");
    target.mProgressView = Utils.findRequiredView(source, R.id.progress_view, "field 'mProgressView'");
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The description names only the method, because no field holds this button.
    view = Utils.findRequiredView(source, R.id.button_error_retry, "method 'onErrorRetryButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onErrorRetryButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_error_skip, "method 'onErrorSkipButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onErrorSkipButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.mViewPager = null;
    target.mSkipButton = null;
    target.mErrorView = null;
    target.mProgressView = null;
    target.mAppBarLayout = null;
    target.mToolbar = null;
  }
}
