/*
 * Binds the survey list and progress bar of OnboardingSurveyFragment by id, and clears both fields
 * on unbind.
 */
package com.ixnoto.viewer.onboarding.pages;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class OnboardingSurveyFragment_ViewBinding implements Unbinder {
  private OnboardingSurveyFragment target;

  @UiThread
  public OnboardingSurveyFragment_ViewBinding(OnboardingSurveyFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.survey_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    OnboardingSurveyFragment target = this.target;
    // target is set to null on the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
  }
}
