/*
 * Finds the required Done button in the inflated layout, failing if it is absent, and stores it in
 * the fragment's mDoneButton field. Unbinding nulls that field again.
 */
package com.ixnoto.viewer.shared;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class LikeAndGalleriesWelcomeFragment$$ViewBinder<T extends LikeAndGalleriesWelcomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_done, "field 'mDoneButton'");
    target.mDoneButton = finder.castView(view, R.id.button_done, "field 'mDoneButton'");
  }

  @Override public void unbind(T target) {
    target.mDoneButton = null;
  }
}
