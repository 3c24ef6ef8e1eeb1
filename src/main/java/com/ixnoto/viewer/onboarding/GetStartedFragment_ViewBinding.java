/*
 * Stores the get-started dialog's title label from the given view in the fragment; unbind clears
 * it and refuses a second call.
 */
package com.ixnoto.viewer.onboarding;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/** Binds the get-started dialog's title (written from its $$ViewBinder). */
public class GetStartedFragment_ViewBinding implements Unbinder {
  private GetStartedFragment target;

  public GetStartedFragment_ViewBinding(GetStartedFragment target, View source) {
    this.target = target;

    // Throws at bind time if the view has no textview_get_started_title, or if that view is not a
    // TextView.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.textview_get_started_title, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    GetStartedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
