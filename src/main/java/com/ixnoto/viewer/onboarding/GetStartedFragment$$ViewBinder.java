/*
 * Copies the view with id textview_get_started_title into the fragment's titleView, failing if it
 * is absent or not a TextView, and clears that field again on unbind.
 */
package com.ixnoto.viewer.onboarding;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class GetStartedFragment$$ViewBinder<T extends com.ixnoto.viewer.onboarding.GetStartedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview_get_started_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.textview_get_started_title, "field 'titleView'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
  }
}
