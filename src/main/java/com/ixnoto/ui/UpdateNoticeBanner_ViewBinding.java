/*
 * Butter Knife binding for UpdateNoticeBanner: the constructor finds the notice text and the
 * update button in the source view, stores the text view on the target and wires a debounced click
 * to onUpdateClicked. unbind releases both and rejects being called twice.
 */
package com.ixnoto.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * View binding for {@link UpdateNoticeBanner}: binds the notice text and the update button click.
 */
public class UpdateNoticeBanner_ViewBinding implements Unbinder {
  public UpdateNoticeBanner target;

  public View updateButton;

  public UpdateNoticeBanner_ViewBinding(final UpdateNoticeBanner target, View source) {
    this.target = target;

    // Throws if the view is missing or of the wrong type; the description string names the field
    // in that error.
    target.mUpdateNotice = Utils.findRequiredViewAsType(source, R.id.update_notice, "field 'mUpdateNotice'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.update_button, "method 'onUpdateClicked'");
    updateButton = view;
    // Debouncing drops rapid repeat clicks, so one burst of taps triggers onUpdateClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateNoticeBanner target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any second unbind fails at the check above.
    this.target = null;

    target.mUpdateNotice = null;

    updateButton.setOnClickListener(null);
    updateButton = null;
  }
}
