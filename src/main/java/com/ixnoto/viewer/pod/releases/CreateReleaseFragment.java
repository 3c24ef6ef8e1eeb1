/*
 * A two-page form for a model release. Page 0 of the ViewSwitcher holds photographer, date and
 * location, and page 1 holds the model's details. Each Continue checks the current page's required
 * fields before it moves on or submits. The signature and avatar images come back through
 * onActivityResult under request codes 42 and 83. Submission builds a Release from the field text
 * and both bitmaps and sends it through ReleaseApi on the io scheduler. onReleaseCreated returns a
 * created Release to the calling activity under EXTRA_RELEASE and finishes it.
 */
package com.ixnoto.viewer.pod.releases;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnoto.components.webviews.customtabs.WebViewActivity;
import com.ixnoto.core.utils.BitmapLoader;
import app.feed.images.DateFormats;
import com.ixnoto.sdk.models.Release;
import com.ixnoto.core.models.User;
import com.ixnoto.ui.HeadlessFragmentStackActivity;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.upload.ImagePickerUtils;
import com.google.android.material.snackbar.Snackbar;
import com.rengwuxian.materialedittext.MaterialEditText;

import app.core.ImageSize;
import app.common.api.MessageUtils;
import app.common.api.PermissionHelper;
import app.common.api.ReleaseApi;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import util.functions.Callback;

import java.util.Calendar;
import java.util.Date;

public class CreateReleaseFragment extends Fragment {

    /**
     * Result extra key, prefixed with the class name. PodActivity reads the Release under this
     * key.
     */
    public static final String EXTRA_RELEASE = CreateReleaseFragment.class.getName() + ".RELEASE";

    /**
     * Sent as the Release date. It starts as the current time in onViewCreated and is replaced by
     * setReleaseDate.
     */
    private Date releaseDate;

    /**
     * Subscription of the in-flight submission, disposed in onDestroy.
     */
    private Disposable releaseDisposable;

    @BindView(R.id.view_switcher)
    ViewSwitcher mViewSwitcher;

    @BindView(R.id.input_photographer_name)
    MaterialEditText mPhotographerNameView;

    @BindView(R.id.date)
    MaterialEditText mDateView;

    @BindView(R.id.input_location)
    MaterialEditText mLocationView;

    @BindView(R.id.input_name)
    MaterialEditText mNameView;

    @BindView(R.id.date_of_birth)
    MaterialEditText mBirthdayView;

    @BindView(R.id.gender)
    MaterialEditText mGenderView;

    @BindView(R.id.input_ethnicity)
    MaterialEditText mEthnicityView;

    @BindView(R.id.input_guardian)
    MaterialEditText mGuardianView;

    @BindView(R.id.input_street)
    MaterialEditText mStreetView;

    @BindView(R.id.input_city)
    MaterialEditText mCityView;

    @BindView(R.id.input_state_province)
    MaterialEditText mStateProvinceView;

    @BindView(R.id.input_postal_code)
    MaterialEditText mPostalCodeView;

    @BindView(R.id.input_country)
    MaterialEditText mCountryView;

    @BindView(R.id.input_phone)
    MaterialEditText mPhoneView;

    @BindView(R.id.input_email)
    MaterialEditText mEmailView;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.button_signature)
    TextView mSignatureButton;

    @BindView(R.id.avatar_view)
    CircleImageView mAvatarView;

    @BindView(R.id.signature_holder)
    ImageView mSignatureHolder;

    /**
     * One row per ViewSwitcher child. onContinueClick indexes it with getDisplayedChild, so the
     * row order must match the child order in the layout.
     */
    private MaterialEditText[][] requiredFields;

    public static CreateReleaseFragment newInstance(Bundle arguments) {
        CreateReleaseFragment fragment = new CreateReleaseFragment();

        return fragment;
    }

    /**
     * Opens the picker on the calendar's year, zero-based month and day.
     */
    public void onDateFieldClick(Calendar calendar, View v) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dateOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        showDatePickerDialog(year, month, dateOfMonth, new DatePickerCallback(this));
    }

    public void setBirthdayText(Date date) {
        // The birthday is kept only as formatted display text, and submitRelease sends that text
        // as the birthdate.
        mBirthdayView.setText(DateFormats.formatDisplayDate(date));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // 42 is the code onSignatureClick uses. The signature arrives as encoded image bytes,
            // which are decoded into the holder. Clearing the button text leaves the image as the
            // visible content. onContinueClick later treats a drawable in the holder as proof of a
            // signature.
            if (requestCode == 42) {
                byte[] signatureBlob = data.getByteArrayExtra(SignatureFragment.EXTRA_SIGNATURE_BLOB);
                Bitmap signatureBitmap = BitmapFactory.decodeByteArray(signatureBlob, 0, signatureBlob.length);
                mSignatureHolder.setImageBitmap(signatureBitmap);
                mSignatureButton.setText("");
            } else if (requestCode == 83) {
                Uri imageUri = ImagePickerUtils.getImageUri(data, getContext());
                if (imageUri != null) {
                    loadAvatar(imageUri);
                }
            }
        }
    }

    @OnClick(R.id.button_cancel)
    void onCancelClick() {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.exit_confirmation)
                .setPositiveButton(R.string.ok, new ExitConfirmListener(this))
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    @OnClick(R.id.button_continue)
    void onContinueClick() {
        int currentDisplayedChild = mViewSwitcher.getDisplayedChild();

        // validateFields returns true when something is missing, so a true result stops here with
        // the errors already shown.
        if (validateFields(requiredFields[currentDisplayedChild])) {
            return;
        }

        switch (currentDisplayedChild) {
            case 0:
                mToolbarTitle.setText(R.string.model_form_title);
                mViewSwitcher.showNext();
                break;
            case 1:
                // Submission needs a drawable in the signature holder. Otherwise a Snackbar
                // appears; a duration of 0 is Snackbar.LENGTH_LONG.
                if (mSignatureHolder.getDrawable() != null) {
                    submitRelease();
                } else {
                    Snackbar.make(getView(), R.string.release_missing_signature, 0).show();
                }
                break;
        }
    }

    private void submitRelease() {
        // Each bitmap stays null when its view holds no drawable or a non-bitmap one.
        Bitmap avatarBitmap = null;
        if (mAvatarView.getDrawable() instanceof BitmapDrawable) {
            avatarBitmap = ((BitmapDrawable) mAvatarView.getDrawable()).getBitmap();
        }

        Bitmap signatureBitmap = null;
        if (mSignatureHolder.getDrawable() instanceof BitmapDrawable) {
            signatureBitmap = ((BitmapDrawable) mSignatureHolder.getDrawable()).getBitmap();
        }

        // Every text field goes through getTextOrEmpty, so blank optional fields such as gender,
        // ethnicity, guardian, state and postal code are sent as empty strings.
        Release release = Release.builder()
                .photographer(getTextOrEmpty(mPhotographerNameView))
                .date(releaseDate)
                .location(getTextOrEmpty(mLocationView))
                .model(
                        Release.Model.builder()
                                .name(getTextOrEmpty(mNameView))
                                .birthdate(getTextOrEmpty(mBirthdayView))
                                .gender(getTextOrEmpty(mGenderView))
                                .ethnicity(getTextOrEmpty(mEthnicityView))
                                .guardian(getTextOrEmpty(mGuardianView))
                                .street(getTextOrEmpty(mStreetView))
                                .city(getTextOrEmpty(mCityView))
                                .state(getTextOrEmpty(mStateProvinceView))
                                .postalCode(getTextOrEmpty(mPostalCodeView))
                                .country(getTextOrEmpty(mCountryView))
                                .phoneNumber(getTextOrEmpty(mPhoneView))
                                .email(getTextOrEmpty(mEmailView))
                                .build()
                )
                .build();

        // The request runs on the io scheduler and its results arrive on the main thread, so the
        // handlers can touch the activity. The Disposable is kept for onDestroy.
        releaseDisposable = ReleaseApi
                .getInstance()
                .createRelease(release, avatarBitmap, signatureBitmap, getContext())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReleaseSubmitSuccess(this),
                        ReleaseSubmitError.INSTANCE);
    }

    static void onError(Throwable throwable) throws Exception {
        // Errors are ignored
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_create_release, container, false);
        ButterKnife.bind(this, v);

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // These rows decide what Continue demands. Gender, ethnicity, guardian, state/province and
        // postal code appear in neither row, so they are optional.
        requiredFields = new MaterialEditText[][] {
                {
                        mPhotographerNameView,
                        mLocationView
                },
                {
                        mNameView,
                        mBirthdayView,
                        mStreetView,
                        mCityView,
                        mCountryView,
                        mPhoneView,
                        mEmailView
                }
        };

        // setStatusBarColor exists only from API 21 (Lollipop) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.translucentBlackLight));
        }

        return v;
    }

    @Override
    public void onDestroy() {
        // Still null when nothing was submitted.
        if (releaseDisposable != null) {
            releaseDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // On a grant, the picker starts under the same request code that was passed to the
        // permission request, so the image reaches onActivityResult's matching branch.
        if (PermissionHelper.isGranted(grantResults)) {
            Intent intent = ImagePickerUtils.createPickerIntent(getContext());

            startActivityForResult(intent, requestCode);
        } else {
            MessageUtils.showMessage(R.string.enable_storage_permissions);
        }
    }

    @OnClick(R.id.button_signature)
    void onSignatureClick() {
        // 42 is the code that onActivityResult's signature branch checks for.
        HeadlessFragmentStackActivity.startForResult(getActivity(), SignatureFragment.class, null, 42);
    }

    @OnClick(R.id.terms_of_use)
    void onTermsClick() {
        // The terms URL is a format string filled with the photographer, date and location text as
        // currently typed.
        String termsUrl = getString(R.string.model_release_terms, mPhotographerNameView.getText(), mDateView.getText(), mLocationView.getText());
        Intent webViewIntent = new Intent(getContext(), WebViewActivity.class).putExtra(WebViewActivity.EXTRA_NAVIGATION_URL, termsUrl);
        startActivity(webViewIntent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mToolbarTitle.setText(R.string.new_release);

        // The photographer field is prefilled only when there is a current user with a non-empty
        // display name; otherwise it stays blank for typing.
        User user = User.getCurrentUser();
        String userFullname = null;
        if (user != null) {
            userFullname = user.getDisplayName();
        }
        if (!TextUtils.isEmpty(userFullname)) {
            mPhotographerNameView.setText(userFullname);
        }

        // The same Calendar instance, set to now, gives the initial releaseDate and is handed to
        // the date field's listener.
        Calendar calendar = Calendar.getInstance();
        releaseDate = calendar.getTime();

        mDateView.setText(DateFormats.formatDisplayDate(releaseDate));
        mDateView.setOnClickListener(new DateFieldClickListener(this, calendar));
        mBirthdayView.setOnClickListener(new BirthdayClickListener(this));

        final String[] genders = getResources().getStringArray(R.array.genders);

        mGenderView.setOnClickListener(new GenderClickListener(this, genders));
        mAvatarView.setOnClickListener(new AvatarClickListener(this));
    }

    public void onAvatarClick(View v) {
        // 83 ties the picker result to the avatar branch of onActivityResult.
        requestStoragePermission(83);
    }

    private boolean isFieldEmpty(EditText field) {
        String text = field.getText().toString();

        // TextUtils.isEmpty treats whitespace-only text as filled, so "  " passes validation.
        return TextUtils.isEmpty(text);
    }

    public void setReleaseDate(Date date) {
        releaseDate = date;

        mDateView.setText(DateFormats.formatDisplayDate(releaseDate));
    }

    public void onBirthdayClick(View v) {
        // The birthday picker opens on 1 January 2000; month 0 is January, as in Calendar.
        showDatePickerDialog(2000, 0, 1, new BirthdayDateCallback(this));
    }

    public void showGenderDialog(String[] genders, View v) {
        new AlertDialog.Builder(getContext())
                .setItems(genders, new GenderItemClickListener(this, genders))
                .create()
                .show();
    }

    public void onGenderSelected(String[] genders, DialogInterface dialogInterface, int index) {
        // The index comes from a dialog built from this same genders array, so it is in range.
        mGenderView.setText(genders[index]);
    }

    public void onExitConfirmed(DialogInterface dialogInterface, int which) {
        getActivity().finish();
    }

    /**
     * Starts from the avatar view, runs the map and flatMap stages on the io scheduler, and
     * delivers the bitmap on the main thread.
     */
    private void loadAvatar(Uri avatarUri) {
        Observable
                .just(mAvatarView)
                .map(AvatarViewMapper.INSTANCE)
                .flatMap(new AvatarLoader(this, avatarUri))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AvatarConsumer(this), AvatarErrorConsumer.INSTANCE);
    }

    static ImageSize getViewSize(CircleImageView view) throws Exception {
        // These are the view's laid-out pixel dimensions, which are 0×0 before layout.
        return new ImageSize(view.getWidth(), view.getHeight());
    }

    public io.reactivex.ObservableSource<Bitmap> loadScaledBitmap(Uri avatarUri, ImageSize size) throws Exception {
        // The image is read through the app's ContentResolver, with the target size passed to
        // BitmapLoader.
        return BitmapLoader.loadBitmap(avatarUri, size, getContext().getContentResolver());
    }

    public void setAvatarBitmap(Bitmap bitmap) throws Exception {
        mAvatarView.setImageBitmap(bitmap);
    }

    private void requestStoragePermission(int requestCode) {
        PermissionHelper.Builder permissionRequest = PermissionHelper.builder();
        permissionRequest.fragment(this);
        permissionRequest.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionRequest.requestCode(requestCode);
        // When access is already granted, the picker opens at once. If access is granted later,
        // onRequestPermissionsResult starts it with the same code.
        boolean permissionVerified = permissionRequest.build().check();
        if (permissionVerified) {
            Intent intent = ImagePickerUtils.createPickerIntent(getContext());
            startActivityForResult(intent, requestCode);
        }
    }

    private void showDatePickerDialog(int year, int month, int dayOfMonth, Callback<Date> callback) {
        DatePickerDialog d = new DatePickerDialog(
                getContext(),
                new DatePickerListener(callback),
                year,
                month,
                dayOfMonth);

        d.show();
    }

    /**
     * Only the date parts are overwritten, so the time of day stays the current time. Picking
     * 2000, 0, 1 at 14:30 gives 1 January 2000, 14:30.
     */
    static void onDateSet(Callback<Date> callback, DatePicker picker, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        callback.call(calendar.getTime());
    }

    private void setResultAndFinish(Release release) {
        // Parcels.wrap makes the Release parcelable, and PodActivity unwraps it. The result is set
        // before finish so the caller receives it.
        Intent intent = new Intent().putExtra(EXTRA_RELEASE, org.parceler.Parcels.wrap(release));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private String getTextOrEmpty(EditText editText) {
        String text = editText.getText().toString();
        return TextUtils.isEmpty(text) ? "" : text;
    }

    // Returns true if any field is empty; the first empty field gets the focus.
    private boolean validateFields(MaterialEditText[] fields) {
        // Every empty field gets the error text, not just the first. With name and email blank,
        // both show it, name takes focus, and the method returns true.
        boolean valid = false;
        boolean needsFocus = true;

        for (MaterialEditText field : fields) {
            if (isFieldEmpty(field)) {
                field.setError(getString(R.string.missing_required_field));
                if (needsFocus) {
                    field.requestFocus();
                    needsFocus = false;
                }
                valid = true;
            }
        }

        return valid;
    }

    /**
     * Static entry point that ends the form with the given Release as the activity's RESULT_OK
     * result.
     */
    public static void onReleaseCreated(CreateReleaseFragment fragment, Release release) {
        fragment.setResultAndFinish(release);
    }
}
