/*
 * Fills the quest row's header and sponsor fields from the inflated view and later clears them:
 * the constructor looks each id up under source and casts it, and unbind nulls both so the row
 * stops holding those children.
 */
package com.ixnoto.viewer.shared.quests;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds the quest row's header and sponsor views by id when init calls ButterKnife.bind (the ids of
 * QuestItemView$$ViewBinder); both are required.
 */
public class QuestItemView_ViewBinding implements Unbinder {
  private QuestItemView target;

  public QuestItemView_ViewBinding(QuestItemView target, View source) {
    this.target = target;

    target.mQuestHeaderView = Utils.findRequiredViewAsType(source, R.id.quest_header_view, "field 'mQuestHeaderView'", QuestHeaderView.class);
    target.mQuestSponsorView = Utils.findRequiredViewAsType(source, R.id.quest_sponsor_view, "field 'mQuestSponsorView'", QuestSponsorView.class);
  }

  @Override
  public void unbind() {
    QuestItemView target = this.target;
    // Because target is nulled right after this check, a second unbind throws here before touching
    // any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuestHeaderView = null;
    target.mQuestSponsorView = null;
  }
}
