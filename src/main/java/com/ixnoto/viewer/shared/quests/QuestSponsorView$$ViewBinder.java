/*
 * Binds the two views of QuestSponsorView by id. bind finds each required view in source, casts it
 * to the field's type and stores it in the target's field. unbind sets both fields back to null,
 * so the target no longer holds those views.
 */
package com.ixnoto.viewer.shared.quests;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class QuestSponsorView$$ViewBinder<T extends QuestSponsorView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview_sponsor, "field 'mSponsorTextView'");
    target.mSponsorTextView = finder.castView(view, R.id.textview_sponsor, "field 'mSponsorTextView'");
    view = finder.findRequiredView(source, R.id.imageview_sponsor_logo, "field 'mSponsorImageView'");
    target.mSponsorImageView = finder.castView(view, R.id.imageview_sponsor_logo, "field 'mSponsorImageView'");
  }

  @Override public void unbind(T target) {
    target.mSponsorTextView = null;
    target.mSponsorImageView = null;
  }
}
