/*
 * Binds FocusViewMenu to its layout: each of the four button ids is looked up in the given source,
 * the follow and message buttons are also stored in the target's fields, and every button gets a
 * click listener that calls the matching target method. The description string passed with each
 * lookup names the field and method tied to that id. unbind clears only the two fields.
 */
package com.ixnoto.viewer.shared.focusview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnoto.viewer.R;

public class FocusViewMenu$$ViewBinder<T extends com.ixnoto.viewer.shared.focusview.FocusViewMenu> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.focus_overflow_follow_button, "field 'mFollowButton' and method 'onFollowClick'");
    // The same view found for the follow id serves as both the stored field and the click source,
    // so the field and the handler always refer to one view.
    target.mFollowButton = finder.castView(view, R.id.focus_overflow_follow_button, "field 'mFollowButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollowClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.focus_overflow_message_button, "field 'mMessageButton' and method 'onMessageClick'");
    target.mMessageButton = finder.castView(view, R.id.focus_overflow_message_button, "field 'mMessageButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageClick(v);
      }
    });
    // Share and report have no field in the target, so only a click listener is attached to them.
    view = finder.findRequiredView(source, R.id.focus_overflow_share_button, "method 'onShareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.focus_overflow_report_button, "method 'onReportClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReportClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped here, and the click listeners stay on the views.
    target.mFollowButton = null;
    target.mMessageButton = null;
  }
}
