/*
 * Reads the header's title, prize, deadline and cover views from the given view into its fields
 * and nulls them on unbind. The binding keeps the header only between those two calls.
 */
package com.ixnoto.viewer.shared.quests;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds the quest header's cover and texts by id when init calls ButterKnife.bind (the ids of
 * QuestHeaderView$$ViewBinder); all four are required.
 */
public class QuestHeaderView_ViewBinding implements Unbinder {
  private QuestHeaderView target;

  public QuestHeaderView_ViewBinding(QuestHeaderView target, View source) {
    this.target = target;

    // Each lookup throws on a missing id or a wrong view class and names the field. Fields set
    // before a failing lookup stay set.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'mTitleTextView'", TextView.class);
    target.mPrizeTextView = Utils.findRequiredViewAsType(source, R.id.textview_prize, "field 'mPrizeTextView'", TextView.class);
    target.mDeadlineTextView = Utils.findRequiredViewAsType(source, R.id.textview_deadline, "field 'mDeadlineTextView'", TextView.class);
    target.mCoverImageView = Utils.findRequiredViewAsType(source, R.id.imageview_cover, "field 'mCoverImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuestHeaderView target = this.target;
    // One unbind per binding: after the first, target is null and a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mPrizeTextView = null;
    target.mDeadlineTextView = null;
    target.mCoverImageView = null;
  }
}
