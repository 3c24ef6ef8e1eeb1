/*
 * Lets the signed-in user edit their profile: names, bio, city, country, three contact links, the
 * marketing-email flag, avatar and cover photo. onCreateView restores the User kept in the
 * instance state or fetches the current user behind a non-cancelable progress dialog, and showUser
 * fills the form and wires the avatar and cover taps. A tap passes through pickImage, the
 * storage-permission check and the image picker, then returns in onActivityResult, which starts
 * the matching upload. Each request runs on the io scheduler, reports on the main thread,
 * dismisses the shared progress dialog when it ends and is held in mSubscriptions until the view
 * is destroyed.
 */
package com.ixnoto.viewer.shared.users;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoto.core.utils.ImageUtils;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.sdk.models.StatusResult;
import com.ixnoto.sdk.models.User;
import com.ixnoto.sdk.rest.NotificationSettingRequest;
import com.ixnoto.sdk.rest.RestManager;
import com.ixnoto.ui.inputs.LabeledCheckBox;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.profile.CoverAvatarView;
import com.ixnoto.viewer.upload.UploadUtils;

import common.app.analytics.tracking.Tracker;
import common.app.utils.AppUtils;
import common.app.utils.ImageSize;
import common.app.utils.PermissionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.parceler.Parcels;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public class EditProfileFragment extends Fragment {

    /**
     * Prefixing the key with the class name keeps the saved user from colliding with other entries
     * in the same state bundle.
     */
    private static final String USER_KEY = EditProfileFragment.class.getName() + ".USER";

    @BindView(R.id.cover_avatar_view)
    CoverAvatarView mCoverAvatarView;

    @BindView(R.id.edittext_firstname)
    EditText mFirstNameTextView;

    @BindView(R.id.edittext_lastname)
    EditText mLastNameTextView;

    @BindView(R.id.edittext_bio)
    EditText mBioTextView;

    @BindView(R.id.edittext_city)
    EditText mCityTextView;

    @BindView(R.id.edittext_country)
    EditText mCountryTextView;

    @BindView(R.id.edittext_facebook)
    EditText mFacebookTextView;

    @BindView(R.id.edittext_twitter)
    EditText mTwitterTextView;

    @BindView(R.id.edittext_website)
    EditText mWebsiteTextView;

    @BindView(R.id.button_save)
    Button mSaveButton;

    @BindView(R.id.email_subcription_check_box)
    LabeledCheckBox mEmailSubscriptionCheckBox;

    /**
     * Null until showUser runs, either from the restored state or from the fetched user. The
     * avatar and cover click listeners are installed only in showUser, so uploads always have a
     * user id to send.
     */
    private User mUser;
    private ProgressDialog mProgressDialog;
    private Unbinder mUnbinder;
    /**
     * Collects every pending request; onDestroyView clears it, which disposes them while leaving
     * the container usable for the next view this fragment creates.
     */
    private CompositeDisposable mSubscriptions = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mProgressDialog = new ProgressDialog(getActivity());

        // Restoring the user saved by onSaveInstanceState avoids a second network fetch after a
        // configuration change.
        if (savedInstanceState != null) {
            mUser = Parcels.unwrap(savedInstanceState.getParcelable(USER_KEY));
        }

        if (mUser != null) {
            showUser(mUser);
        } else {
            mProgressDialog.setTitle(null);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();

            // The progress dialog is dismissed by doOnTerminate on both success and error; an
            // error shows a toast and leaves the screen through onLoadError.
            mSubscriptions.add(
                    RestManager.getInstance()
                            .getCurrentUser()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnTerminate(this::dismissProgressDialog)
                            .subscribe(this::showUser, this::onLoadError));
        }

        // The listener is installed on both paths, before any user is loaded; saveProfile reads
        // mUser, so a save depends on showUser having run first.
        mSaveButton.setOnClickListener(this::onSaveClicked);

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled picker, is ignored. A result whose
        // Uri cannot be resolved is also dropped without feedback.
        if (resultCode == Activity.RESULT_OK) {
            // 102: avatar, 148: cover photo
            if (requestCode == 102) {
                Uri uri = UploadUtils.getUriFromResult(data, getContext());
                if (uri != null) {
                    updateAvatar(uri);
                }
            } else if (requestCode == 148) {
                Uri uri = UploadUtils.getUriFromResult(data, getContext());
                if (uri != null) {
                    updateCoverPhoto(uri);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mUser != null) {
            // Parceler wraps the User so it fits in the Bundle; nothing is written when no user
            // has been loaded yet.
            outState.putParcelable(USER_KEY, Parcels.wrap(mUser));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reached when pickImage had to ask for the permission; the same request code is passed to
        // the picker, so onActivityResult still tells avatar from cover.
        if (PermissionUtils.isGranted(grantResults)) {
            startActivityForResult(UploadUtils.getPickImageIntent(getContext()), requestCode);
        } else {
            AppUtils.showToast(R.string.enable_storage_permissions);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, clearing subscriptions stops callbacks from touching
        // them afterwards, and the progress dialog is dismissed so it does not outlive the view.
        mUnbinder.unbind();
        mSubscriptions.clear();
        dismissProgressDialog();
    }

    public static EditProfileFragment newInstance(Bundle args) {
        return new EditProfileFragment();
    }

    public void onAvatarUpdated(Uri uri, StatusResult statusResult) throws Exception {
        // Shows the picked local Uri at once instead of waiting for the server copy, then removes
        // temporary upload files. RESULT_OK tells the calling activity that the profile changed.
        mCoverAvatarView.setAvatarUri(uri);
        UploadUtils.cleanup(getContext());
        getActivity().setResult(Activity.RESULT_OK);
    }

    public void onCoverUpdated(Uri uri, StatusResult statusResult) throws Exception {
        mCoverAvatarView.setCoverUri(uri);
        UploadUtils.cleanup(getContext());
        getActivity().setResult(Activity.RESULT_OK);
    }

    public void onProfileSaved(boolean subscribedToMarketing, HashMap data) throws Exception {
        // Applies the fields returned by the server to the stored current user before leaving the
        // screen.
        User.updateCurrentUser(data);

        // mUser still holds the flag as loaded, so tracking fires only on a change: loaded false
        // and checked true tracks true, while true and true tracks nothing.
        if (subscribedToMarketing != mUser.hasEmailNotificationsEnabled()) {
            Tracker.trackEmailSubscription(subscribedToMarketing);
        }

        // The activity may already be gone when the response arrives; then the result is not
        // reported and nothing is closed.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().onBackPressed();
        }
    }

    public void onLoadError(Throwable throwable) throws Exception {
        // Without a user the form cannot be saved, so the screen is closed after the toast.
        AppUtils.showToast(R.string.load_profile_request_failed);
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    public void onSaveClicked(View v) {
        saveProfile();
    }

    private void saveProfile() {
        String firstName = mFirstNameTextView.getText().toString();
        String lastName = mLastNameTextView.getText().toString();
        String about = mBioTextView.getText().toString();
        String city = mCityTextView.getText().toString();
        String country = mCountryTextView.getText().toString();
        String facebook = mFacebookTextView.getText().toString();
        String twitter = mTwitterTextView.getText().toString();
        String website = mWebsiteTextView.getText().toString();
        boolean subscribeToMarketing = mEmailSubscriptionCheckBox.isChecked();

        // The three link fields are written into the map returned by getContacts, so contacts the
        // form does not show are sent back as they were.
        Map<String, String> contacts = mUser.getContacts();
        contacts.put("facebookpage", facebook);
        contacts.put("twitter", twitter);
        contacts.put("website", website);

        // Arguments alternate key and value; the keys are the field names the server expects.
        NotificationSettingRequest request = new NotificationSettingRequest(
                "firstname", firstName,
                "lastname", lastName,
                "about", about,
                "city", city,
                "country", country,
                "contacts", contacts,
                "email_notifications", subscribeToMarketing);

        mProgressDialog.setMessage(getString(R.string.updating));
        mProgressDialog.show();

        // A failure only shows a toast and keeps the form open with what the user typed.
        mSubscriptions.add(RestManager.getInstance().<HashMap>updateNotificationSettings(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(this::dismissProgressDialog)
                .subscribe(
                        data -> onProfileSaved(subscribeToMarketing, data),
                        EditProfileFragment::onSaveFailed));
    }

    private void dismissProgressDialog() {
        // Both checks are needed: the dialog is null before onCreateView, and it may already be
        // hidden when a second request ends.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    // Asks for the storage permission; picks an image right away when it is already granted
    private void pickImage(int requestCode) {
        PermissionUtils.Builder builder = PermissionUtils.builder();
        builder.setFragment(this);
        builder.setPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        builder.setRequestCode(requestCode);
        if (builder.build().check()) {
            startActivityForResult(UploadUtils.getPickImageIntent(getContext()), requestCode);
        }
    }

    private void showUser(User user) {
        // Runs both for a fetched and a restored user, so all the wiring of the avatar and cover
        // views lives here.
        mSaveButton.setVisibility(View.VISIBLE);
        this.mUser = user;

        mCoverAvatarView.setEditVisibility(1);
        mCoverAvatarView.setUser(mUser);
        mCoverAvatarView.setClickListener(new CoverAvatarView.ClickListener() {
            @Override
            public void onAvatarClick() {
                // 102 and 148 are the request codes that onActivityResult and
                // onRequestPermissionsResult use to route the picked image.
                pickImage(102);
            }

            @Override
            public void onCoverClick() {
                pickImage(148);
            }
        });

        mFirstNameTextView.setText(user.getFirstname());
        mLastNameTextView.setText(user.getLastname());
        // Uses the activity title for the display name; getActivity() is not null-checked here.
        getActivity().setTitle(user.getDisplayName());
        mBioTextView.setText(user.getAbout());

        // A link missing from the contacts leaves its field as the layout has it, rather than
        // setting it to null.
        if (user.getContacts().containsKey("facebookpage")) {
            mFacebookTextView.setText(user.getContacts().get("facebookpage"));
        }

        if (user.getContacts().containsKey("twitter")) {
            mTwitterTextView.setText(user.getContacts().get("twitter"));
        }

        if (user.getContacts().containsKey("website")) {
            mWebsiteTextView.setText(user.getContacts().get("website"));
        }

        mCityTextView.setText(user.getCity());
        mCountryTextView.setText(user.getCountry());

        mEmailSubscriptionCheckBox.setChecked(mUser.hasEmailNotificationsEnabled());
    }

    /**
     * Avatars are uploaded without a size check, unlike cover photos.
     */
    private void updateAvatar(Uri uri) {
        mProgressDialog.setMessage(getString(R.string.updating));
        mProgressDialog.show();


        mSubscriptions.add(RestManager.getInstance().<StatusResult>uploadAvatar(
                mUser.getId(), uri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(this::dismissProgressDialog)
                .subscribe(
                        result -> onAvatarUpdated(uri, result), EditProfileFragment::onAvatarUpdateFailed));
    }

    private void updateCoverPhoto(Uri uri) {
        try {
            // getImageSize reads the image's dimensions through the content resolver; a Uri that
            // cannot be opened throws FileNotFoundException, which ends in the cover-failure toast
            // below.
            ImageSize imageSize = ImageUtils.getImageSize(uri, getContext().getContentResolver());
            // An image that fails Photo.isValidCoverPhotoSize is rejected with a dialog before any
            // progress dialog is shown or upload is started.
            if (!Photo.isValidCoverPhotoSize(imageSize.getWidth(), imageSize.getHeight())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(R.string.invalid_cover_photo);
                builder.setPositiveButton(R.string.ok, null);
                AlertDialog dialog = builder.create();
                dialog.show();
                return;
            }

            mProgressDialog.setMessage(getString(R.string.updating));
            mProgressDialog.show();

            mSubscriptions.add(RestManager.getInstance().<StatusResult>uploadCoverPhoto(
                    mUser.getId(), uri)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(this::dismissProgressDialog)
                    .subscribe(
                            result -> onCoverUpdated(uri, result),
                            EditProfileFragment::onCoverUpdateFailed));
        } catch (FileNotFoundException e) {
            AppUtils.showToast(R.string.update_profile_cover_failed);
        }
    }

    /**
     * Static failure handlers use no fragment state, so they can be passed as method references.
     */
    static void onAvatarUpdateFailed(Throwable throwable) throws Exception {
        AppUtils.showToast(R.string.update_profile_avatar_failed);
    }

    static void onCoverUpdateFailed(Throwable throwable) throws Exception {
        AppUtils.showToast(R.string.update_profile_cover_failed);
    }

    static void onSaveFailed(Throwable throwable) throws Exception {
        // Unlike the upload failures, a failed save shows the generic network error.
        AppUtils.showToast(R.string.network_error, 1);
    }
}
