package com.ixnoto.ui;

import android.widget.RelativeLayout;

/**
 * Layout with no behaviour of its own.
 */
public class CircleStageView extends RelativeLayout {

  protected CircleStageView() {
    super(null);
  }

}
