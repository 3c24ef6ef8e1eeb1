/*
 * Binds the upgrade button layout, its label and its progress bar for AwesomeUpgradeFragment.
 * Debounced clicks on the button layout are sent to onBeAwesomeClick.
 */
package com.ixnoto.viewer.memberships;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnoto.viewer.R;

public class AwesomeUpgradeFragment$$ViewBinder<T extends AwesomeUpgradeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A single lookup serves both the field and the click handler, so the description names both
    // for the error thrown when the view is missing.
    view = finder.findRequiredView(source, R.id.get_awesome_button, "field 'mGetAwesomeLayout' and method 'onBeAwesomeClick'");
    target.mGetAwesomeLayout = finder.castView(view, R.id.get_awesome_button, "field 'mGetAwesomeLayout'");
    // This listener sits on the same layout the fragment disables while a purchase is being
    // verified or billing is unavailable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBeAwesomeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.get_awesome_textview, "field 'mGetAwesomeTextView'");
    target.mGetAwesomeTextView = finder.castView(view, R.id.get_awesome_textview, "field 'mGetAwesomeTextView'");
    view = finder.findRequiredView(source, R.id.button_progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.button_progress_bar, "field 'mProgressBar'");
  }

  @Override
  public void unbind(T target) {
    // Unbind only nulls the fields; the click listener stays on the view.
    target.mGetAwesomeLayout = null;
    target.mGetAwesomeTextView = null;
    target.mProgressBar = null;
  }
}
