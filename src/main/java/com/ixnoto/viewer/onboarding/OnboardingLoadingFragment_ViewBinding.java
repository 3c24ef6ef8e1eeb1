/*
 * Stores the loading page's image view in the fragment's field. The view passed in must contain
 * imageview_loading, or the constructor throws. A second unbind throws.
 */
package com.ixnoto.viewer.onboarding;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds the loading page's icon (ButterKnife.bind looks this class up by name) and clears it on
 * unbind.
 */
public class OnboardingLoadingFragment_ViewBinding implements Unbinder {
  private OnboardingLoadingFragment target;

  public OnboardingLoadingFragment_ViewBinding(OnboardingLoadingFragment target, View source) {
    this.target = target;

    target.mLoadingImageView = Utils.findRequiredViewAsType(source, R.id.imageview_loading, "field 'mLoadingImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    OnboardingLoadingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks this binding as used up.
    this.target = null;

    target.mLoadingImageView = null;
  }
}
