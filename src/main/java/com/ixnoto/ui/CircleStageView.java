package com.ixnoto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

/**
 * One stage of a multi-stage form as a circle: the stage to do next, or a done one.
 */
public class CircleStageView extends RelativeLayout {

  /** A stage of a multi-stage form: done, or the one to do next. */
  public enum State {
    PENDING,
    COMPLETE
  }

  TextView mStageView;

  protected CircleStageView() {
    super(null);
  }

  public CircleStageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.circle_stage_view, this, true);
    ButterKnife.bind(this);
  }

  /** Shows the stage as {@code state}: its circle's colour and mark, with a short pop when animated. */
  public void setState(State state, boolean animate) {
    mStageView.setBackgroundResource(state == State.COMPLETE ? R.drawable.circle_stage_complete : R.drawable.circle_stage_pending);
    mStageView.setText(state == State.COMPLETE ? "\u2713" : "");
    if (animate) {
      mStageView.setScaleX(0.6f);
      mStageView.setScaleY(0.6f);
      mStageView.animate().scaleX(1f).scaleY(1f).setDuration(300);
    }
  }

}
