/*
 * Binds the six views that QuestInfoFragment uses: the sponsor view, the description web view, the
 * inspiration label and list, the nested scroll view and the sponsor button. bind looks up each
 * one in the source by id and casts it into the target field, and unbind sets every one of those
 * fields back to null.
 */
package com.ixnoto.viewer.shared.quests;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class QuestInfoFragment$$ViewBinder<T extends QuestInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of these ids fails at bind time, and the
    // message names the quoted field.
    view = finder.findRequiredView(source, R.id.quest_sponsor_view, "field 'mQuestSponsorView'");
    target.mQuestSponsorView = finder.castView(view, R.id.quest_sponsor_view, "field 'mQuestSponsorView'");
    view = finder.findRequiredView(source, R.id.webview_description, "field 'mDescriptionWebView'");
    target.mDescriptionWebView = finder.castView(view, R.id.webview_description, "field 'mDescriptionWebView'");
    view = finder.findRequiredView(source, R.id.textview_inspiration, "field 'mInspirationTextView'");
    target.mInspirationTextView = finder.castView(view, R.id.textview_inspiration, "field 'mInspirationTextView'");
    view = finder.findRequiredView(source, R.id.inspiration_recycler_view, "field 'mInspirationRecyclerView'");
    target.mInspirationRecyclerView = finder.castView(view, R.id.inspiration_recycler_view, "field 'mInspirationRecyclerView'");
    view = finder.findRequiredView(source, R.id.nested_scrollview, "field 'mNestedScrollView'");
    target.mNestedScrollView = finder.castView(view, R.id.nested_scrollview, "field 'mNestedScrollView'");
    view = finder.findRequiredView(source, R.id.button_read_more_sponsor, "field 'mReadMoreSponsorButton'");
    target.mReadMoreSponsorButton = finder.castView(view, R.id.button_read_more_sponsor, "field 'mReadMoreSponsorButton'");
  }

  /**
   * Reached through ButterKnife.unbind, this stops the fragment holding its views once they are
   * destroyed.
   */
  @Override public void unbind(T target) {
    target.mQuestSponsorView = null;
    target.mDescriptionWebView = null;
    target.mInspirationTextView = null;
    target.mInspirationRecyclerView = null;
    target.mNestedScrollView = null;
    target.mReadMoreSponsorButton = null;
  }
}
