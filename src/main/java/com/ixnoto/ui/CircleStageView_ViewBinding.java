package com.ixnoto.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class CircleStageView_ViewBinding implements Unbinder {

  /**
   * The lookup still fails if the id is missing, but the constructor then always throws, so this
   * binding can never be built.
   */
  public CircleStageView_ViewBinding(CircleStageView target,
      View source) {
    TextView stageView = Utils
        .findRequiredViewAsType(source, R.id.circle_view, "field 'mStageView'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
