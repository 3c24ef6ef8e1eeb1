/*
 * Wires a focus-view menu to its layout. It stores the follow and message buttons in the menu's
 * fields and sends clicks on those two, and on the share and report buttons, to the menu's
 * handlers. Every listener is a DebouncingOnClickListener, which ignores a click that arrives
 * while an earlier one is still being handled, so a quick double tap runs a handler once. All four
 * ids are required.
 */
package com.ixnoto.viewer.shared.focusview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds the menu's follow and message buttons and the clicks of its four actions, as its
 * FocusViewMenu$$ViewBinder did for ButterKnife 7.
 */
public class FocusViewMenu_ViewBinding implements Unbinder {
  private FocusViewMenu target;

  public FocusViewMenu_ViewBinding(final FocusViewMenu target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so an error for a missing id points at both
    // uses. The view that is found is cast for the field and also gets the click listener.
    view = Utils.findRequiredView(source, R.id.focus_overflow_follow_button, "field 'mFollowButton' and method 'onFollowClick'");
    target.mFollowButton = Utils.castView(view, R.id.focus_overflow_follow_button, "field 'mFollowButton'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.focus_overflow_message_button, "field 'mMessageButton' and method 'onMessageClick'");
    target.mMessageButton = Utils.castView(view, R.id.focus_overflow_message_button, "field 'mMessageButton'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageClick(p0);
      }
    });
    // Share and report only get click handlers; no menu field holds them.
    view = Utils.findRequiredView(source, R.id.focus_overflow_share_button, "method 'onShareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.focus_overflow_report_button, "method 'onReportClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FocusViewMenu target = this.target;
    // The target is copied to a local first, so its fields can still be cleared after the binding
    // has let go of the menu.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFollowButton = null;
    target.mMessageButton = null;
  }
}
