/*
 * Wires a sponsor view's label and logo to its fields: the constructor finds each required id
 * under source and casts it to TextView or ImageView, and unbind hands the views back by nulling
 * both fields.
 */
package com.ixnoto.viewer.shared.quests;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds the two sponsor views by id when inflateAndBind calls ButterKnife.bind; both are required,
 * so a layout missing either id fails at bind time (the ids of QuestSponsorView$$ViewBinder).
 */
public class QuestSponsorView_ViewBinding implements Unbinder {
  private QuestSponsorView target;

  public QuestSponsorView_ViewBinding(QuestSponsorView target, View source) {
    this.target = target;

    target.mSponsorTextView = Utils.findRequiredViewAsType(source, R.id.textview_sponsor, "field 'mSponsorTextView'", TextView.class);
    target.mSponsorImageView = Utils.findRequiredViewAsType(source, R.id.imageview_sponsor_logo, "field 'mSponsorImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuestSponsorView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes the binding single-use, so any later unbind hits the check above
    // and throws instead of clearing twice.
    this.target = null;

    target.mSponsorTextView = null;
    target.mSponsorImageView = null;
  }
}
