/*
 * Wires the onboarding screen's views into the activity: six fields are looked up by id, each
 * required to exist, and three views get click handlers that call methods on the activity. The
 * error view's retry and skip buttons are looked up only to attach listeners and are stored in no
 * field. unbind nulls the six fields and leaves the listeners on the views.
 */
package com.ixnoto.viewer.onboarding;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnoto.viewer.R;

public class OnboardingActivity$$ViewBinder<T extends com.ixnoto.viewer.onboarding.OnboardingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.button_skip, "field 'mSkipButton' and method 'onSkipButtonClick'");
    target.mSkipButton = finder.castView(view, R.id.button_skip, "field 'mSkipButton'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap runs
    // onSkipButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSkipButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.error_view, "field 'mErrorView'");
    // The error and progress fields are typed as plain View, so no cast is needed.
    target.mErrorView = view;
    view = finder.findRequiredView(source, R.id.progress_view, "field 'mProgressView'");
    target.mProgressView = view;
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // The same debounced wiring is used for both buttons of the error view.
    view = finder.findRequiredView(source, R.id.button_error_retry, "method 'onErrorRetryButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onErrorRetryButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.button_error_skip, "method 'onErrorSkipButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onErrorSkipButtonClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mSkipButton = null;
    target.mErrorView = null;
    target.mProgressView = null;
    target.mAppBarLayout = null;
    target.mToolbar = null;
  }
}
