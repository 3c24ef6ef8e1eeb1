/*
 * Finds the upgrade screen's button layout, its label and its progress bar in the fragment's view,
 * stores them in the fragment's fields, and sends the button's clicks to the fragment. The
 * constructor needs the fragment's layout already inflated, and unbind undoes the work once,
 * leaving those fields null.
 */
package com.ixnoto.viewer.memberships;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds the upgrade screen's buy button (also the click target of onBeAwesomeClick), its text and its spinner,
 * as ButterKnife 10 looks the binding up beside the fragment (written from its {@code $$ViewBinder}).
 */
public class AwesomeUpgradeFragment_ViewBinding implements Unbinder {
  private AwesomeUpgradeFragment target;
  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View view;

  public AwesomeUpgradeFragment_ViewBinding(final AwesomeUpgradeFragment target, View source) {
    this.target = target;

    // findRequiredView throws with this description when the id is absent, so a layout without the
    // button fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.get_awesome_button, "field 'mGetAwesomeLayout' and method 'onBeAwesomeClick'");
    target.mGetAwesomeLayout = Utils.castView(view, R.id.get_awesome_button, "field 'mGetAwesomeLayout'", LinearLayout.class);
    // Debouncing drops clicks that come before the current one's frame ends, so a quick double tap
    // calls onBeAwesomeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBeAwesomeClick();
      }
    });
    target.mGetAwesomeTextView = Utils.findRequiredViewAsType(source, R.id.get_awesome_textview, "field 'mGetAwesomeTextView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.button_progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AwesomeUpgradeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what makes any later unbind hit the throw above.
    this.target = null;

    target.mGetAwesomeLayout = null;
    target.mGetAwesomeTextView = null;
    target.mProgressBar = null;
    view.setOnClickListener(null);
    view = null;
  }
}
