/*
 * Wires a ReviewPage to its layout: bind looks up each widget the page reads by resource id and
 * stores it in the matching field, and attaches the submit button's click handler. unbind clears
 * those same fields again. The two methods must be kept in step: every field set in bind is nulled
 * in unbind, while the submit button has no field and so has nothing to clear.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;

import com.ixnoto.viewer.R;

/**
 * The type bound T lets one binder serve ReviewPage and any subclass of it, because the fields are
 * reached through the target reference.
 */
public class ReviewPage$$ViewBinder<T extends com.ixnoto.viewer.assignments.form.pages.ReviewPage>
        implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup searches source, the root handed in by the caller, and the cast result is written
   * straight into the target's package-visible field. The order of the pairs has no effect on the
   * result, since each pair touches only its own id and field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target,
                             Object source) {
    View view;
    // findRequiredView throws when the id is absent from source rather than returning null, and
    // the quoted text names the field in that error. A layout missing any of these ids therefore
    // fails here, at bind time, instead of later on first use.
    view = finder.findRequiredView(source, R.id.avatar_view, "field 'mAvatarView'");
    // castView converts the found View to the field's declared type, here a CircleImageView. A
    // widget of another class under this id fails at this step.
    target.mAvatarView = finder.castView(view, R.id.avatar_view, "field 'mAvatarView'");
    view = finder.findRequiredView(source, R.id.name_view, "field 'mNameView'");
    target.mNameView = finder.castView(view, R.id.name_view, "field 'mNameView'");
    view = finder.findRequiredView(source, R.id.email_view, "field 'mEmailView'");
    target.mEmailView = finder.castView(view, R.id.email_view, "field 'mEmailView'");
    view = finder.findRequiredView(source, R.id.phone_view, "field 'mPhoneView'");
    target.mPhoneView = finder.castView(view, R.id.phone_view, "field 'mPhoneView'");
    view = finder.findRequiredView(source, R.id.birthday_view, "field 'mBirthdayView'");
    target.mBirthdayView = finder.castView(view, R.id.birthday_view, "field 'mBirthdayView'");
    view = finder.findRequiredView(source, R.id.gender_view, "field 'mGenderView'");
    target.mGenderView = finder.castView(view, R.id.gender_view, "field 'mGenderView'");
    view = finder.findRequiredView(source, R.id.city_view, "field 'mCityView'");
    target.mCityView = finder.castView(view, R.id.city_view, "field 'mCityView'");
    view = finder.findRequiredView(source, R.id.bio_view, "field 'mBioView'");
    target.mBioView = finder.castView(view, R.id.bio_view, "field 'mBioView'");
    view = finder.findRequiredView(source, R.id.portfolio_view, "field 'mPortfolioView'");
    target.mPortfolioView = finder.castView(view, R.id.portfolio_view, "field 'mPortfolioView'");
    view = finder.findRequiredView(source, R.id.instagram_view, "field 'mInstagramView'");
    target.mInstagramView = finder.castView(view, R.id.instagram_view, "field 'mInstagramView'");
    view = finder.findRequiredView(source, R.id.facebook_view, "field 'mFacebookView'");
    target.mFacebookView = finder.castView(view, R.id.facebook_view, "field 'mFacebookView'");
    view = finder.findRequiredView(source, R.id.service_type_view, "field 'mServiceTypeView'");
    target.mServiceTypeView = finder.castView(view, R.id.service_type_view, "field 'mServiceTypeView'");
    view = finder.findRequiredView(source, R.id.specialties_view, "field 'mSpecialtiesView'");
    target.mSpecialtiesView = finder.castView(view, R.id.specialties_view, "field 'mSpecialtiesView'");
    view = finder.findRequiredView(source, R.id.rate_currency_view, "field 'mRateCurrencyView'");
    target.mRateCurrencyView = finder.castView(view, R.id.rate_currency_view, "field 'mRateCurrencyView'");
    view = finder.findRequiredView(source, R.id.rate_hourly_view, "field 'mRateHourlyView'");
    target.mRateHourlyView = finder.castView(view, R.id.rate_hourly_view, "field 'mRateHourlyView'");
    view = finder.findRequiredView(source, R.id.rate_daily_view, "field 'mRateDailyView'");
    target.mRateDailyView = finder.castView(view, R.id.rate_daily_view, "field 'mRateDailyView'");
    view = finder.findRequiredView(source, R.id.cameras_view, "field 'mCamerasView'");
    target.mCamerasView = finder.castView(view, R.id.cameras_view, "field 'mCamerasView'");
    view = finder.findRequiredView(source, R.id.other_gear_view, "field 'mOtherGearView'");
    target.mOtherGearView = finder.castView(view, R.id.other_gear_view, "field 'mOtherGearView'");
    view = finder.findRequiredView(source, R.id.languages_view, "field 'mLanguagesView'");
    target.mLanguagesView = finder.castView(view, R.id.languages_view, "field 'mLanguagesView'");
    view = finder.findRequiredView(source, R.id.weekdays_view, "field 'mWeekdaysView'");
    target.mWeekdaysView = finder.castView(view, R.id.weekdays_view, "field 'mWeekdaysView'");
    view = finder.findRequiredView(source, R.id.weekends_view, "field 'mWeekendsView'");
    target.mWeekendsView = finder.castView(view, R.id.weekends_view, "field 'mWeekendsView'");
    // The seven edit buttons are only stored here; ReviewPage itself attaches its shared click
    // listener to them after binding.
    view = finder.findRequiredView(source, R.id.about_edit_button, "field 'mEditAboutButton'");
    target.mEditAboutButton = finder.castView(view, R.id.about_edit_button, "field 'mEditAboutButton'");
    view = finder.findRequiredView(source, R.id.bio_edit_button, "field 'mEditBioButton'");
    target.mEditBioButton = finder.castView(view, R.id.bio_edit_button, "field 'mEditBioButton'");
    view = finder.findRequiredView(source, R.id.websites_edit_button, "field 'mEditWebsitesButton'");
    target.mEditWebsitesButton = finder.castView(view, R.id.websites_edit_button, "field 'mEditWebsitesButton'");
    view = finder.findRequiredView(source, R.id.services_edit_button, "field 'mEditServicesButton'");
    target.mEditServicesButton = finder.castView(view, R.id.services_edit_button, "field 'mEditServicesButton'");
    view = finder.findRequiredView(source, R.id.gear_edit_button, "field 'mEditGearButton'");
    target.mEditGearButton = finder.castView(view, R.id.gear_edit_button, "field 'mEditGearButton'");
    view = finder.findRequiredView(source, R.id.languages_edit_button, "field 'mEditLanguagesButton'");
    target.mEditLanguagesButton = finder.castView(view, R.id.languages_edit_button, "field 'mEditLanguagesButton'");
    view = finder.findRequiredView(source, R.id.availabilities_edit_button, "field 'mEditAvailabilitiesButton'");
    target.mEditAvailabilitiesButton = finder.castView(view, R.id.availabilities_edit_button, "field 'mEditAvailabilitiesButton'");
    // The submit button is looked up but kept in no field; the only reference to it left behind is
    // the listener set below, which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.submit_button, "method 'onSubmitButtonClicked'");
    // DebouncingOnClickListener drops taps that follow too quickly after one already handled, so a
    // fast double tap calls onSubmitButtonClicked once rather than sending two submissions.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onSubmitButtonClicked();
      }
    });
  }

  /**
   * Nulls all 28 fields that bind filled, so the page stops holding the old view tree once the
   * binding is undone. The listener on the submit button is left in place.
   */
  @Override public void unbind(T target) {
    target.mAvatarView = null;
    target.mNameView = null;
    target.mEmailView = null;
    target.mPhoneView = null;
    target.mBirthdayView = null;
    target.mGenderView = null;
    target.mCityView = null;
    target.mBioView = null;
    target.mPortfolioView = null;
    target.mInstagramView = null;
    target.mFacebookView = null;
    target.mServiceTypeView = null;
    target.mSpecialtiesView = null;
    target.mRateCurrencyView = null;
    target.mRateHourlyView = null;
    target.mRateDailyView = null;
    target.mCamerasView = null;
    target.mOtherGearView = null;
    target.mLanguagesView = null;
    target.mWeekdaysView = null;
    target.mWeekendsView = null;
    target.mEditAboutButton = null;
    target.mEditBioButton = null;
    target.mEditWebsitesButton = null;
    target.mEditServicesButton = null;
    target.mEditGearButton = null;
    target.mEditLanguagesButton = null;
    target.mEditAvailabilitiesButton = null;
  }
}
