/*
 * Sets a CircleStageView's text-view field from the view with id circle_view in the source.
 */
package com.ixnoto.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class CircleStageView_ViewBinding implements Unbinder {

  public CircleStageView_ViewBinding(CircleStageView target,
      View source) {
    // The field has package access in CircleStageView, which this class reaches from the same
    // package.
    target.mStageView = Utils
        .findRequiredViewAsType(source, R.id.circle_view, "field 'mStageView'", TextView.class);
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
