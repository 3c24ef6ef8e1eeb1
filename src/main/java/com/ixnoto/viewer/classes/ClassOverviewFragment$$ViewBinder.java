/*
 * Looks up each view that ClassOverviewFragment declares, by its resource id in the given source,
 * casts it to the type of the matching field and assigns it, then clears those fields again on
 * unbind. bind must run against the inflated fragment layout, since every lookup is required.
 * After unbind the fragment's view fields are null, which its bindClass treats as having nothing
 * to fill yet.
 */
package com.ixnoto.viewer.classes;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class ClassOverviewFragment$$ViewBinder<T extends ClassOverviewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when the id is absent from
   * source, so a layout missing any of these eleven views stops binding at that view. castView
   * converts to the field's declared type, for example a TextView for mTitle and a CircleImageView
   * for mInstructorAvatar.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.class_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.class_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.participants_textview, "field 'mParticipants'");
    target.mParticipants = finder.castView(view, R.id.participants_textview, "field 'mParticipants'");
    view = finder.findRequiredView(source, R.id.sponsored_by, "field 'mSponsoredBy'");
    target.mSponsoredBy = finder.castView(view, R.id.sponsored_by, "field 'mSponsoredBy'");
    view = finder.findRequiredView(source, R.id.sponsor_logo, "field 'mSponsorLogo'");
    target.mSponsorLogo = finder.castView(view, R.id.sponsor_logo, "field 'mSponsorLogo'");
    view = finder.findRequiredView(source, R.id.class_description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.class_description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.summary_layout, "field 'mSummaryLayout'");
    target.mSummaryLayout = finder.castView(view, R.id.summary_layout, "field 'mSummaryLayout'");
    view = finder.findRequiredView(source, R.id.instructor_layout, "field 'mInstructorLayout'");
    target.mInstructorLayout = finder.castView(view, R.id.instructor_layout, "field 'mInstructorLayout'");
    view = finder.findRequiredView(source, R.id.instructor_avatar, "field 'mInstructorAvatar'");
    target.mInstructorAvatar = finder.castView(view, R.id.instructor_avatar, "field 'mInstructorAvatar'");
    view = finder.findRequiredView(source, R.id.instructor_name, "field 'mInstructorName'");
    target.mInstructorName = finder.castView(view, R.id.instructor_name, "field 'mInstructorName'");
    view = finder.findRequiredView(source, R.id.instructor_description, "field 'mInstructorDescritpion'");
    target.mInstructorDescritpion = finder.castView(view, R.id.instructor_description, "field 'mInstructorDescritpion'");
    // mSpacer is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.spacer, "field 'mSpacer'");
    target.mSpacer = view;
  }

  /**
   * Nulls all eleven view fields so the fragment keeps no references to a destroyed view
   * hierarchy.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mParticipants = null;
    target.mSponsoredBy = null;
    target.mSponsorLogo = null;
    target.mDescription = null;
    target.mSummaryLayout = null;
    target.mInstructorLayout = null;
    target.mInstructorAvatar = null;
    target.mInstructorName = null;
    target.mInstructorDescritpion = null;
    target.mSpacer = null;
  }
}
