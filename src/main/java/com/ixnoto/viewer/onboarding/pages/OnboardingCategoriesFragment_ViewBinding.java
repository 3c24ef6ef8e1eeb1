/*
 * Binds and releases the three views that OnboardingCategoriesFragment uses. The constructor looks
 * each view up by id in the source view and stores it in the fragment's field. unbind sets those
 * fields back to null.
 */
package com.ixnoto.viewer.onboarding.pages;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class OnboardingCategoriesFragment_ViewBinding implements Unbinder {
  private OnboardingCategoriesFragment target;

  @UiThread
  public OnboardingCategoriesFragment_ViewBinding(OnboardingCategoriesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has another type, and the
    // message names the field.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'mTitleTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.categories_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    OnboardingCategoriesFragment target = this.target;
    // target is set to null on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
  }
}
