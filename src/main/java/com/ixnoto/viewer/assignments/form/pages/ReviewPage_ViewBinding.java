/*
 * Fills the review page's avatar, twenty text views and seven edit buttons from views under the
 * given root, and sends taps on the submit button to the page's submit handler. The edit buttons
 * are stored only as fields with no listener here, so the submit button is the only click this
 * class routes. Every lookup is required and runs in order, so a layout missing any listed id
 * makes construction throw partway through. Unbind nulls every stored field, then detaches the
 * submit listener, and it refuses to run twice.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds ReviewPage's views and its submit button (as its ButterKnife 7 $$ViewBinder did), which
 * ButterKnife 10 looks up beside the class.
 */
public class ReviewPage_ViewBinding implements Unbinder {
  private ReviewPage target;

  private View viewSubmitButton;

  public ReviewPage_ViewBinding(final ReviewPage target, View source) {
    this.target = target;
    // Each findRequiredViewAsType finds the view and casts it in one step. A missing view, or one
    // of another type, throws an IllegalStateException that names the field.
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", CircleImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'mNameView'", TextView.class);
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.email_view, "field 'mEmailView'", TextView.class);
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.phone_view, "field 'mPhoneView'", TextView.class);
    target.mBirthdayView = Utils.findRequiredViewAsType(source, R.id.birthday_view, "field 'mBirthdayView'", TextView.class);
    target.mGenderView = Utils.findRequiredViewAsType(source, R.id.gender_view, "field 'mGenderView'", TextView.class);
    target.mCityView = Utils.findRequiredViewAsType(source, R.id.city_view, "field 'mCityView'", TextView.class);
    target.mBioView = Utils.findRequiredViewAsType(source, R.id.bio_view, "field 'mBioView'", TextView.class);
    target.mPortfolioView = Utils.findRequiredViewAsType(source, R.id.portfolio_view, "field 'mPortfolioView'", TextView.class);
    target.mInstagramView = Utils.findRequiredViewAsType(source, R.id.instagram_view, "field 'mInstagramView'", TextView.class);
    target.mFacebookView = Utils.findRequiredViewAsType(source, R.id.facebook_view, "field 'mFacebookView'", TextView.class);
    target.mServiceTypeView = Utils.findRequiredViewAsType(source, R.id.service_type_view, "field 'mServiceTypeView'", TextView.class);
    target.mSpecialtiesView = Utils.findRequiredViewAsType(source, R.id.specialties_view, "field 'mSpecialtiesView'", TextView.class);
    target.mRateCurrencyView = Utils.findRequiredViewAsType(source, R.id.rate_currency_view, "field 'mRateCurrencyView'", TextView.class);
    target.mRateHourlyView = Utils.findRequiredViewAsType(source, R.id.rate_hourly_view, "field 'mRateHourlyView'", TextView.class);
    target.mRateDailyView = Utils.findRequiredViewAsType(source, R.id.rate_daily_view, "field 'mRateDailyView'", TextView.class);
    target.mCamerasView = Utils.findRequiredViewAsType(source, R.id.cameras_view, "field 'mCamerasView'", TextView.class);
    target.mOtherGearView = Utils.findRequiredViewAsType(source, R.id.other_gear_view, "field 'mOtherGearView'", TextView.class);
    target.mLanguagesView = Utils.findRequiredViewAsType(source, R.id.languages_view, "field 'mLanguagesView'", TextView.class);
    target.mWeekdaysView = Utils.findRequiredViewAsType(source, R.id.weekdays_view, "field 'mWeekdaysView'", TextView.class);
    target.mWeekendsView = Utils.findRequiredViewAsType(source, R.id.weekends_view, "field 'mWeekendsView'", TextView.class);
    // These buttons are bound as fields only. This class routes none of their clicks, so any
    // listener must come from the page after the constructor returns.
    target.mEditAboutButton = Utils.findRequiredViewAsType(source, R.id.about_edit_button, "field 'mEditAboutButton'", Button.class);
    target.mEditBioButton = Utils.findRequiredViewAsType(source, R.id.bio_edit_button, "field 'mEditBioButton'", Button.class);
    target.mEditWebsitesButton = Utils.findRequiredViewAsType(source, R.id.websites_edit_button, "field 'mEditWebsitesButton'", Button.class);
    target.mEditServicesButton = Utils.findRequiredViewAsType(source, R.id.services_edit_button, "field 'mEditServicesButton'", Button.class);
    target.mEditGearButton = Utils.findRequiredViewAsType(source, R.id.gear_edit_button, "field 'mEditGearButton'", Button.class);
    target.mEditLanguagesButton = Utils.findRequiredViewAsType(source, R.id.languages_edit_button, "field 'mEditLanguagesButton'", Button.class);
    target.mEditAvailabilitiesButton = Utils.findRequiredViewAsType(source, R.id.availabilities_edit_button, "field 'mEditAvailabilitiesButton'", Button.class);
    // The submit button is kept in this class rather than on the page, because it is needed only
    // to remove its listener in unbind.
    viewSubmitButton = Utils.findRequiredView(source, R.id.submit_button, "method 'onSubmitButtonClicked'");
    // The debouncing listener ignores a repeat tap until the main thread re-enables clicks, so a
    // fast double tap submits once, not twice.
    viewSubmitButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The page is copied to a local before the field is cleared, so the nulling below still
    // reaches it while the null this.target marks the binding as used up.
    ReviewPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the page's view fields are null, so any page code that runs later must check
    // them before use.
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

    // The listener captures the page, so it is removed to stop the submit button from keeping the
    // page alive.
    viewSubmitButton.setOnClickListener(null);
    viewSubmitButton = null;
  }
}
