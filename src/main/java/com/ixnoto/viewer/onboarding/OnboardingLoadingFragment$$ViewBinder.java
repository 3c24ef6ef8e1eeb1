/*
 * Copies the view with id imageview_loading into mLoadingImageView, failing if it is missing or
 * not an ImageView, and nulls that field on unbind so the fragment stops holding the view.
 */
package com.ixnoto.viewer.onboarding;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class OnboardingLoadingFragment$$ViewBinder<T extends com.ixnoto.viewer.onboarding.OnboardingLoadingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageview_loading, "field 'mLoadingImageView'");
    target.mLoadingImageView = finder.castView(view, R.id.imageview_loading, "field 'mLoadingImageView'");
  }

  @Override public void unbind(T target) {
    target.mLoadingImageView = null;
  }
}
