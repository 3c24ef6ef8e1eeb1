/*
 * Binds QuestItemView's header and sponsor views from the source by required id into the target's
 * fields, and fails if either id is missing.
 */
package com.ixnoto.viewer.shared.quests;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class QuestItemView$$ViewBinder<T extends QuestItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.quest_header_view, "field 'mQuestHeaderView'");
    target.mQuestHeaderView = finder.castView(view, R.id.quest_header_view, "field 'mQuestHeaderView'");
    view = finder.findRequiredView(source, R.id.quest_sponsor_view, "field 'mQuestSponsorView'");
    target.mQuestSponsorView = finder.castView(view, R.id.quest_sponsor_view, "field 'mQuestSponsorView'");
  }

  /**
   * Clears both fields so the target stops referencing its child views.
   */
  @Override public void unbind(T target) {
    target.mQuestHeaderView = null;
    target.mQuestSponsorView = null;
  }
}
