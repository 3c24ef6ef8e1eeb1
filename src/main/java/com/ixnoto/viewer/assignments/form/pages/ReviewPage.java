/*
 * Shows the filled-in photographer profile for a last check and sends it to the server. Seven edit
 * buttons share one listener that maps the tapped button to a form page index and asks the host
 * activity to move there. Submitting calls ApiService.updatePhotographer with the photographer
 * from formData and handles the reply on the main thread. On success a JSON copy is stored for the
 * current user and the form moves to page 14. A network failure with no response offers a retry
 * that runs the same submission again.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixnoto.sdk.models.Photographer;
import com.ixnoto.core.models.User;
import com.ixnoto.sdk.rest.ApiService;
import com.ixnoto.sdk.rest.adapters.PhotographerTypeAdapter;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.assignments.AssignmentsFormActivity;
import com.ixnoto.viewer.assignments.form.FormPage;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit.RetrofitError;
import rx.android.schedulers.AndroidSchedulers;

public class ReviewPage extends FormPage {

    /**
     * These fields are filled by the page's view binder when its view is bound, and set back to
     * null on unbind, so they are usable only while the view exists.
     */
    @Bind(R.id.avatar_view)
    CircleImageView mAvatarView;

    @Bind(R.id.name_view)
    TextView mNameView;

    @Bind(R.id.email_view)
    TextView mEmailView;

    @Bind(R.id.phone_view)
    TextView mPhoneView;

    @Bind(R.id.birthday_view)
    TextView mBirthdayView;

    @Bind(R.id.gender_view)
    TextView mGenderView;

    @Bind(R.id.city_view)
    TextView mCityView;

    @Bind(R.id.bio_view)
    TextView mBioView;

    @Bind(R.id.portfolio_view)
    TextView mPortfolioView;

    @Bind(R.id.instagram_view)
    TextView mInstagramView;

    @Bind(R.id.facebook_view)
    TextView mFacebookView;

    @Bind(R.id.service_type_view)
    TextView mServiceTypeView;

    @Bind(R.id.specialties_view)
    TextView mSpecialtiesView;

    @Bind(R.id.rate_currency_view)
    TextView mRateCurrencyView;

    @Bind(R.id.rate_hourly_view)
    TextView mRateHourlyView;

    @Bind(R.id.rate_daily_view)
    TextView mRateDailyView;

    @Bind(R.id.cameras_view)
    TextView mCamerasView;

    @Bind(R.id.other_gear_view)
    TextView mOtherGearView;

    @Bind(R.id.languages_view)
    TextView mLanguagesView;

    @Bind(R.id.weekdays_view)
    TextView mWeekdaysView;

    @Bind(R.id.weekends_view)
    TextView mWeekendsView;

    @Bind(R.id.about_edit_button)
    Button mEditAboutButton;

    @Bind(R.id.bio_edit_button)
    Button mEditBioButton;

    @Bind(R.id.websites_edit_button)
    Button mEditWebsitesButton;

    @Bind(R.id.services_edit_button)
    Button mEditServicesButton;

    @Bind(R.id.gear_edit_button)
    Button mEditGearButton;

    @Bind(R.id.languages_edit_button)
    Button mEditLanguagesButton;

    @Bind(R.id.availabilities_edit_button)
    Button mEditAvailabilitiesButton;

    // Sends each edit button back to the form page it belongs to
    private View.OnClickListener clickListener = view -> {
        // Any id not listed falls to the default branch and keeps 0, so a button wired here by
        // mistake sends the form to page 0. For example, the about button gives 1 and the gear
        // button gives 9.
        int pageIndex = 0;
        switch (view.getId()) {
            case R.id.about_edit_button:
                pageIndex = 1;
                break;
            case R.id.availabilities_edit_button:
                pageIndex = 11;
                break;
            case R.id.bio_edit_button:
                pageIndex = 3;
                break;
            case R.id.gear_edit_button:
                pageIndex = 9;
                break;
            case R.id.languages_edit_button:
                pageIndex = 10;
                break;
            case R.id.services_edit_button:
                pageIndex = 4;
                break;
            case R.id.websites_edit_button:
                pageIndex = 2;
                break;
            default:
                break;
        }
        // The index goes to the host through goToPage, which does nothing until onCreateView has
        // stored the activity.
        goToPage(pageIndex);
    };

    /** The form, set when the page's view is made; goToPage does nothing while it is null. */
    AssignmentsFormActivity activity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_review_page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The buttons are read only after super.onCreateView returns, so the bound fields must
        // already be set by then; a null field at this point would throw.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The cast assumes this page is hosted only by AssignmentsFormActivity; any other host
        // fails here with a ClassCastException.
        activity = (AssignmentsFormActivity) getActivity();
        mEditAboutButton.setOnClickListener(clickListener);
        mEditBioButton.setOnClickListener(clickListener);
        mEditWebsitesButton.setOnClickListener(clickListener);
        mEditServicesButton.setOnClickListener(clickListener);
        mEditGearButton.setOnClickListener(clickListener);
        mEditLanguagesButton.setOnClickListener(clickListener);
        mEditAvailabilitiesButton.setOnClickListener(clickListener);
        return view;
    }

    @OnClick(R.id.submit_button)
    void onSubmitButtonClicked() {
        submitProfile();
    }

    final void submitProfile() {
        // updatePhotographer returns an observable; observeOn moves both callbacks onto the main
        // thread, where they change pages or show the error bar. Each call starts a fresh request,
        // which is how the retry action resends.
        ApiService.getInstance()
                .updatePhotographer(formData.getPhotographer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProfileSubmitted, this::onProfileSubmissionFailure);
    }

    private void onProfileSubmitted(Photographer photographer) {
        // The flag is cleared before serializing, so the copy kept on the device is written with
        // it set to false.
        photographer.setIsForServer(false);
        // The registered PhotographerTypeAdapter takes over how Photographer is written. The
        // naming policy applies only to types Gson writes reflectively, turning a field such as
        // rateHourly into the key rate_hourly.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Photographer.class, new PhotographerTypeAdapter()).create();
        User.getCurrentUser().savePhotographerProfile(gson.toJson(photographer));
        // Page 14 is the only place a successful submission leads to.
        goToPage(14);
    }

    private void onProfileSubmissionFailure(Throwable throwable) {
        // Only RetrofitError is examined; any other Throwable, and any RetrofitError that is not a
        // network error, ends here with nothing shown to the user.
        if (throwable instanceof RetrofitError) {
            RetrofitError error = (RetrofitError) throwable;
            // No response on a network error means the server could not be reached
            if (error.getResponse() == null && error.getKind() == RetrofitError.Kind.NETWORK
                    && getActivity() != null) {
                ((FormPageHost) getActivity()).showErrorWithAction(R.string.assignments_cannot_contact_server,
                        R.string.retry, view -> submitProfile());
            }
        }
    }

    private void goToPage(int pageIndex) {
        if (activity != null) {
            activity.transitionToPage(pageIndex);
        }
    }

    public static ReviewPage newInstance() {
        Bundle args = new Bundle();
        ReviewPage fragment = new ReviewPage();
        // The arguments bundle is empty; it is set so that getArguments() returns a Bundle rather
        // than null.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle() {
        return getString(R.string.assignments_review_your_profile);
    }

    @Override
    public String getSubtitle() {
        return null;
    }

}
