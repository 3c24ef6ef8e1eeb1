/*
 * Runs a form that either prepares a new photo upload from an image URI in the launching intent or
 * edits an existing photo by id, chosen by the IS_UPDATING_KEY extra. In create mode the thumbnail
 * is loaded first; its callback prefills fields from IPTC, GPS and EXIF metadata, then creates a
 * server upload record and posts the thumbnail to get keyword suggestions. Submitting copies the
 * image to a local file and starts UploadService with that record and the form parameters, while
 * UploadStateListener and uploadObserver drive a bottom-sheet progress dialog until the user taps
 * Done. In edit mode the photo and its galleries are fetched to fill the form, and submitting
 * sends an update instead. A submit made while suggestions are still loading is deferred through
 * submitPending and resumed when the keyword request ends.
 */
package com.ixnoto.viewer.upload;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.lang.GeoLocation;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifIFD0Directory;
import com.drew.metadata.exif.GpsDirectory;
import com.drew.metadata.iptc.IptcDirectory;
import com.ixnoto.network.models.KeywordsResult;
import com.ixnoto.core.models.discover.DiscoverItemV2;
import com.ixnoto.models.GalleriesResult;
import com.ixnoto.models.Gallery;
import com.ixnoto.sdk.models.GalleryItemsUpdate;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.sdk.models.PhotoUploadResult;
import com.ixnoto.core.models.User;
import com.ixnoto.core.rest.RestManager;
import com.ixnoto.components.views.loading.BallsPulseIndicatorView;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.login.LoginSignupActivity;
import com.ixnoto.viewer.quests.QuestConstants;
import com.ixnoto.viewer.shared.categories.CategoryListFragment;
import com.ixnoto.viewer.galleries.dialog.AddToGalleryFragment;
import com.ixnoto.viewer.shared.tags.Tag;
import com.ixnoto.viewer.shared.tags.TagsBuilderView;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import icepick.Icepick;
import icepick.State;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import lib.common.data.bus.DataBus;
import lib.common.data.bus.DataKeys;
import lib.common.data.bus.DataObserver;
import lib.common.data.session.SessionManager;
import lib.common.ui.Dimensions;
import app.common.api.PermissionHelper;
import lib.common.ui.ToastUtils;
import lib.common.util.FileTypeUtils;
import lib.common.util.NetworkUtils;
import lib.common.util.analytics.UploadAnalytics;
import lib.common.util.image.ImageLoader;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.parceler.Parcels;

public class UploadFormActivity
        extends AppCompatActivity
        implements CategoryListFragment.OnCategorySelectedListener {

    /**
     * Serves as the log tag and as the prefix that namespaces every intent extra and saved-state
     * key below.
     */
    public static final String TAG = UploadFormActivity.class.getName();

    private static final String CATEGORIES_DIALOG_TAG = TAG + ".CATEGORIES_DIALOG";
    /**
     * IS_UPDATING_KEY and PHOTO_ID_KEY are read from the launching intent in onCreate; the other
     * keys are written in onSaveInstanceState and read back in onCreate.
     */
    private static final String IS_UPDATING_KEY = TAG + ".IS_UPDATING";
    private static final String PHOTO_ID_KEY = TAG + ".PHOTO_ID";
    private static final String CACHED_TAGS_KEY = TAG + ".CACHED_TAGS";
    private static final String USER_TAGS_KEY = TAG + ".USER_TAGS";
    private static final String SUGGESTED_TAGS_KEY = TAG + ".SUGGESTED_TAGS";
    private static final String PHOTO_UPLOAD_RESULT_KEY = TAG + ".PHOTO_UPLOAD_RESULT";
    private static final String GEO_COORDINATES_KEY = TAG + ".GEO_COORDINATES_KEY";
    private static final String PLACE_ID_KEY = TAG + ".PLACE_ID_KEY";
    private static final String PLACE_KEY = TAG + ".PLACE_KEY";
    private static final String METADATA_PREFILLED_KEY = TAG + ".METADATA_PREFILLED";

    /**
     * Request codes that tell apart the place picker, the login screen and the storage permission
     * prompt when their results come back.
     */
    private static final int ADD_LOCATION_REQUEST_CODE = 142;
    private static final int LOGIN_REQUEST_CODE = 1;
    private static final int RC_WRITE_EXT_STORAGE = 216;

    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.imageview_photo)
    ImageView mThumbnailImageView;
    @BindView(R.id.edittext_photo_title)
    TextView mTitleEditText;
    @BindView(R.id.edittext_photo_description)
    TextView mDescriptionEditText;

    @BindView(R.id.tags_builder)
    TagsBuilderView mTagsBuilderView;
    @BindView(R.id.suggested_tags)
    TagsBuilderView mSuggestedTagsView;
    @BindView(R.id.suggested_tags_loading_indicator)
    BallsPulseIndicatorView mBallsIndicator;

    @BindView(R.id.textview_choose_category)
    TextView mChooseCategoryTextView;
    @BindView(R.id.textview_add_to_gallery)
    TextView mAddToGalleryTextView;
    @BindView(R.id.textview_add_location)
    TextView mAddLocationTextView;
    @BindView(R.id.nsfw_content_toggle)
    Switch mNsfwContentSwitch;

    @BindView(R.id.button_upload)
    Button mUploadButton;

    @State
    boolean mSupportedIntent;
    @State
    int mSelectedCategoryId = 0;
    /**
     * Starts empty so the length check in logUploadAnalytics and the loop in
     * addToSelectedGalleries work before any gallery is picked.
     */
    @State
    int[] mSelectedGalleryIds = {};
    /**
     * Not Icepick state; it is saved by hand under METADATA_PREFILLED_KEY so that a recreated
     * activity does not overwrite the user's edits with the IPTC values again.
     */
    boolean mMetadataPrefilled;

    /**
     * These four views are assigned by UploadStateListener.onUploadStarted and stay null until an
     * upload starts, so uploadObserver depends on that call coming first.
     */
    TextView statusText;
    BottomSheetDialog uploadDialog;
    ProgressBar progressBar;
    Button cancelButton;

    private MenuItem doneMenuItem;
    private Uri photoUri;
    /**
     * Set to -1 when the intent carries no photo id, which is the case in create mode.
     */
    private int photoId;
    private Disposable thumbnailDisposable;
    private Disposable uploadDisposable;
    private boolean isUpdating;
    private ProgressDialog progressDialog;
    /**
     * Keywords already received as suggestions; a non-empty list makes fetchKeywords skip the
     * request, and it is kept across recreation.
     */
    private List<String> cachedTags = new ArrayList<>();
    private PreviewImageDialogFragment previewDialog;
    /**
     * Server record for the new photo, set by uploadPhotoBitmap during the keyword fetch or by
     * onUploadResult after a retry; submitForm will not start an upload while it is null.
     */
    private PhotoUploadResult uploadResult;
    private UploadManager uploadManager = UploadManager.getInstance();
    /**
     * Set when the user submits while suggestions are still loading, so that submitIfPending can
     * resume the submit once the keyword request ends.
     */
    private boolean submitPending = false;
    /**
     * Created in onCreate before any request is made; releaseResources clears it, cancelling
     * whatever keyword, metadata, geocoding or update requests are still running.
     */
    private CompositeDisposable disposables;
    /**
     * Registered with the UploadManager in onCreate and removed in onDoneClick and
     * releaseResources.
     */
    private UploadManager.Listener uploadListener = new UploadStateListener(this);
    /**
     * Assigned by UploadStateListener when an upload starts, so releaseResources can take it off
     * the DataBus.
     */
    UploadTask currentUpload;

    // Location
    private Place selectedPlace;
    /**
     * Filled from the photo's GPS data or from a picked place; once it is non-null,
     * readPhotoMetadata no longer replaces it with GPS data.
     */
    private LatLng latLng;

    /**
     * Receives progress for the running UploadTask once UploadStateListener adds this observer and
     * the task to the DataBus, and updates the bottom sheet's views.
     */
    DataObserver<UploadTask> uploadObserver = new DataObserver<UploadTask>() {
        @Override
        public void onUpdate(UploadTask upload) {
            switch (upload.getState()) {
                case UPLOADING:
                    progressBar.setProgress(upload.getProgress());
                    break;
                // On success the photo is added to each chosen gallery and the hidden button
                // becomes Done, which closes the form through onDoneClick.
                case COMPLETED:
                    addToSelectedGalleries(upload.getPhoto());
                    progressBar.setProgress(100);
                    statusText.setText(getResources().getString(R.string.upload_finished));
                    cancelButton.setText(R.string.done);
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setOnClickListener(view -> onDoneClick(upload, view));
                    User.getCurrentUser().saveDidFirstUpload();
                    break;
                // On failure the sheet can be dismissed, and the button is turned into Retry.
                case FAILED:
                    statusText.setText(getResources().getString(R.string.upload_failed));
                    uploadDialog.setCancelable(true);
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setText(R.string.retry);
                    cancelButton.setOnClickListener(view -> onRetryClick(view));
                    break;
                default:
                    break;
            }
        }

        // Clears the upload notification, detaches the listener and the DataBus uploads entry,
        // then returns the new photo's id to the caller with RESULT_OK.
        public void onDoneClick(UploadTask upload, View view) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(UploadService.NOTIFICATION_ID);
            }
            uploadDialog.dismiss();
            uploadManager.removeListener(uploadListener);
            DataBus.getInstance().remove(DataKeys.UPLOADS);
            Intent resultIntent = new Intent();
            resultIntent.putExtra(QuestConstants.EXTRA_PHOTO_ID, upload.getPhoto().getId());
            setResult(RESULT_OK, resultIntent);
            finish();
        }

        // Goes back through savePhotoDetails, which creates a fresh upload record and resubmits
        // the form through onUploadResult.
        public void onRetryClick(View view) {
            savePhotoDetails();
        }
    };

    /**
     * The file type check accepts both a MIME string and a bare extension, because either form can
     * come back; the EXIF write runs on an IO thread and its errors are only printed.
     */
    private void setMetadataIfJpeg() {
        String extension = FileTypeUtils.getFileType(photoUri, getContentResolver());
        if (extension == null) {
            return;
        }

        switch (extension) {
            case "image/jpeg":
            case "jpg":
            case "jpeg":
                io.reactivex.Observable.create(this::writeExifMetadata)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> { }, Throwable::printStackTrace);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the parameters from the form's current state; it is used for the upload record, for
     * an update and for the upload service. For example, tags ["sky", "sea"] become "sky,sea", and
     * latitude, longitude and place_id are added only when a location is set.
     */
    private com.ixnoto.sdk.rest.RequestParams buildUploadRequest() {
        com.ixnoto.sdk.rest.RequestParams requestParams = new com.ixnoto.sdk.rest.RequestParams(
                "nsfw", mNsfwContentSwitch.isChecked(),
                "privacy", 0,
                "category", mSelectedCategoryId,
                "name", getPhotoTitle(),
                "description", getDescription(),
                "auto_activate", true);
        List<String> tags = getTags();
        if (tags != null && !tags.isEmpty()) {
            requestParams.put("tags", com.ixnoto.core.utils.ListUtils.join(tags, ","));
        }

        if (latLng != null) {
            requestParams.put("latitude", latLng.latitude);
            requestParams.put("longitude", latLng.longitude);
        }

        if (selectedPlace != null) {
            requestParams.put("place_id", selectedPlace.getId());
        }

        return requestParams;
    }

    /**
     * Called when the keyword request completes or fails with anything other than a 403; it
     * replays a submit the user made while suggestions were loading, then clears the flag.
     */
    private void submitIfPending() {
        if (submitPending) {
            submitForm();
            submitPending = false;
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * When there is no session, the login screen is opened; onActivityResult finishes this form if
     * login does not return RESULT_OK.
     */
    private void requireLogin() {
        if (!SessionManager.getInstance().isLoggedIn()) {
            logError(new Throwable("User not logged in before uploading"));
            ToastUtils.showWithDuration(R.string.login_before_upload, Toast.LENGTH_LONG);

            Intent loginIntent = new Intent(this, LoginSignupActivity.class);
            loginIntent.putExtra(LoginSignupActivity.EXTRA_MODE, 0);
            startActivityForResult(loginIntent, LOGIN_REQUEST_CODE);
        }
    }

    private String getDescription() {
        return mDescriptionEditText.getText().toString();
    }

    private String getPhotoTitle() {
        return mTitleEditText.getText().toString();
    }

    private List<String> getTags() {
        return mTagsBuilderView.getStringTags();
    }

    /**
     * Needs latLng to be set; on success the label shows "city, country" through
     * onAddressResolved, and on failure only a toast appears.
     */
    private void reverseGeocodeLocation() {
        disposables.add(com.ixnoto.core.utils.GeocodingUtils.getAddress(this, latLng.latitude, latLng.longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAddressResolved,
                        throwable -> ToastUtils.showWithDuration(R.string.error_setting_location,
                                Toast.LENGTH_LONG)));
    }

    /**
     * Runs on the main thread after the thumbnail loads, in three steps: IPTC title, description
     * and keywords; a check for missing device make or model in EXIF; then GPS coordinates. A read
     * or parse error is only printed and leaves the form as it is.
     */
    private void readPhotoMetadata() {
        try {
            InputStream is = getContentResolver().openInputStream(photoUri);
            Metadata metadata = ImageMetadataReader.readMetadata(is);

            if (is != null) {
                is.close();
            }

            // Set title and description of photo based on metadata.
            IptcDirectory iptcDirectory = metadata.getFirstDirectoryOfType(IptcDirectory.class);
            // Prefill happens at most once; the flag is set even when there is no IPTC data, so a
            // later call never overwrites what the user typed.
            if (!mMetadataPrefilled && iptcDirectory != null && iptcDirectory.getTagCount() > 0) {
                mTitleEditText.setText(iptcDirectory.getString(517));
                mDescriptionEditText.setText(iptcDirectory.getString(632));
                List<String> tags = iptcDirectory.getKeywords();
                if (tags != null) {
                    mTagsBuilderView.setStringTags(tags);
                }
            }
            mMetadataPrefilled = true;

            // Write device make and model if the photo lacks them.
            Directory exifDirectory = metadata.getFirstDirectoryOfType(ExifIFD0Directory.class);
            // With no IFD0 directory, or with either make or model missing, the device's own
            // details are written into the file when it is a JPEG.
            if (exifDirectory == null) {
                setMetadataIfJpeg();
            } else {
                String make = exifDirectory.getString(271);
                String model = exifDirectory.getString(272);

                if (make == null || model == null) {
                    setMetadataIfJpeg();
                }
            }

            // Set geolocation of photo based on metadata.
            if (latLng != null) {
                return;
            }
            GpsDirectory gpsDirectory = metadata.getFirstDirectoryOfType(GpsDirectory.class);
            if (gpsDirectory != null) {
                GeoLocation geoLocation = gpsDirectory.getGeoLocation();
                if (geoLocation != null) {
                    latLng = new LatLng(geoLocation.getLatitude(), geoLocation.getLongitude());
                    reverseGeocodeLocation();
                }
            }
        } catch (ImageProcessingException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new upload record and shows the uploading dialog on subscribe, which relies on
     * progressDialog having been created in loadThumbnail. Success goes to onUploadResult, which
     * submits; an error brings up the retry dialog again.
     */
    private void savePhotoDetails() {
        disposables.add(RestManager.getInstance()
                .createPhotoUpload(buildUploadRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showUploadingDialog)
                .subscribe(this::onUploadResult, this::onSaveDetailsError));
    }

    /**
     * In edit mode the title reads Update; the navigation arrow asks for confirmation before
     * leaving, just as Back does.
     */
    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mToolbar.setNavigationOnClickListener(this::onNavigationClick);

        if (isUpdating) {
            mToolbar.setTitle(R.string.update);
        }
    }

    /**
     * Fetches the photo with its tags and the current user's galleries for it (rpp 100) in
     * parallel; zipWith waits for both, pairs them and passes the pair to populateEditForm, and an
     * error in either shows a snackbar.
     */
    private void loadPhotoForEdit() {
        RestManager restManager = RestManager.getInstance();

        disposables.add(restManager
                .getPhoto(photoId, new com.ixnoto.sdk.rest.RequestParams("tags", "1"))
                .map(response -> response.getPhoto())
                .zipWith(restManager.getPhotoGalleries(photoId, new com.ixnoto.sdk.rest.RequestParams(
                                "rpp", 100,
                                "user_id", User.getCurrentUser().getId())),
                        (Photo photo, GalleriesResult galleriesResult) ->
                                Pair.create(photo, galleriesResult.galleries))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::populateEditForm, this::onLoadPhotoError));
    }

    /**
     * Also creates progressDialog, which submitForm and showUploadingDialog use later. Each target
     * side is at least 256 px; for example, a layout width of 180 gives 256 and a width of 400
     * stays 400.
     */
    private void loadThumbnail() {
        if (photoUri == null) {
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);
        progressDialog.setCancelable(false);
        int targetWidth = Math.max(mThumbnailImageView.getLayoutParams().width, 256);
        int targetHeight = Math.max(mThumbnailImageView.getLayoutParams().height, 256);
        thumbnailDisposable = com.ixnoto.core.utils.BitmapUtils.loadScaledBitmap(photoUri,
                new Dimensions(targetWidth, targetHeight),
                getContentResolver())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onThumbnailLoaded, this::onThumbnailError);
    }

    /**
     * The message differs between editing and uploading; only Yes leaves, cancelling the result.
     */
    private void confirmExit() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(isUpdating
                ? R.string.upload_update_exit_confirmation
                : R.string.upload_exit_confirmation);
        alertDialog.setPositiveButton(R.string.yes, this::onCancelConfirmed);
        alertDialog.setNegativeButton(R.string.no, null);
        alertDialog.show();
    }

    /**
     * Cannot be dismissed by tapping outside; Yes creates the upload record again, and Cancel
     * closes the form.
     */
    private void showRetryDialog() {
        dismissProgressDialog();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setMessage(getString(R.string.upload_failed_retry));
        alertDialog.setPositiveButton(R.string.yes, this::onRetryConfirmed);
        alertDialog.setNegativeButton(R.string.cancel, this::onRetryCancelled);
        alertDialog.show();
    }

    /**
     * On success onPhotoUpdated closes the form; on failure a toast appears and the form stays
     * open.
     */
    private void updateExistingPhoto() {
        disposables.add(RestManager.getInstance()
                .updatePhoto(photoId, buildUploadRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPhotoUpdated,
                        throwable -> ToastUtils.show(R.string.update_photo_failed)));
    }

    /**
     * Called by UploadStateListener when an upload finishes. The location is reported only if a
     * place was picked, so a label that came from GPS alone counts as empty, and sent is true only
     * for ACTION_SEND launches.
     */
    final void logUploadAnalytics() {
        String category = DiscoverItemV2.fromCategoryId(mSelectedCategoryId).getCategory().getName();
        String location = selectedPlace == null ? ""
                : mAddLocationTextView.getText().toString();

        List<String> tags = getTags();
        String tagsToString = tags != null && !tags.isEmpty()
                ? com.ixnoto.core.utils.ListUtils.join(tags, ",") : "";
        boolean sent = getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_SEND);

        UploadAnalytics.logUpload(category, location, tagsToString,
                mNsfwContentSwitch.isChecked(), sent, mSelectedGalleryIds.length > 0);
    }

    /**
     * Called from onDestroy; it cancels the thumbnail and file-copy work, clears the request
     * container, and detaches the upload listener, the observer and the current task from the
     * DataBus.
     */
    private void releaseResources() {
        RestManager.dispose(thumbnailDisposable);
        thumbnailDisposable = null;
        RestManager.dispose(uploadDisposable);
        uploadDisposable = null;
        disposables.clear();
        uploadManager.removeListener(uploadListener);
        DataBus.getInstance().removeObserver(uploadObserver)
                .remove(currentUpload);
    }

    /**
     * An unsupported intent is logged and shown as a toast, and the form finishes with
     * RESULT_CANCELED.
     */
    private void validateIntent() {
        mSupportedIntent = isSupportedIntent(getIntent());
        if (!mSupportedIntent) {
            logError(
                    new Throwable("Intent not supported - " + getIntent().toString()));
            ToastUtils.showWithDuration(R.string.invalid_upload_intent, Toast.LENGTH_LONG);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * A place picked in the autocomplete screen fills the location; an autocomplete error is only
     * logged. Leaving login without RESULT_OK ends the form, because uploading needs a session.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ADD_LOCATION_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                onPlaceSelected(Autocomplete.getPlaceFromIntent(data));
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Crashlytics.logException(new Throwable(status.getStatusMessage()));
            }
        }

        switch (requestCode) {
            case LOGIN_REQUEST_CODE:
                if (resultCode != RESULT_OK) {
                    setResult(RESULT_CANCELED);
                    logError(new Throwable("Login cancelled, finishing upload activity"));
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Icepick state is restored before the views are bound, and the saved Bundle's tags, record
     * and location are restored before the intent is read, so the later steps see the recovered
     * values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
        setContentView(R.layout.activity_upload_form);
        ButterKnife.bind(this);

        disposables = new CompositeDisposable();

        if (savedInstanceState != null) {
            String[] cachedStringTags = savedInstanceState.getStringArray(CACHED_TAGS_KEY);
            if (cachedStringTags != null) {
                cachedTags = com.ixnoto.core.utils.ListUtils.toList(cachedStringTags);
                // Cached suggestions mean the keyword request has already finished, so the loading
                // indicator is hidden and fetchKeywords will skip a new request.
                mBallsIndicator.setVisibility(View.GONE);
            }
            mTagsBuilderView.setTagsFromParcelableArray(
                    savedInstanceState.getParcelableArray(USER_TAGS_KEY));
            mSuggestedTagsView.setTagsFromParcelableArray(
                    savedInstanceState.getParcelableArray(SUGGESTED_TAGS_KEY));

            uploadResult = Parcels.unwrap(
                    savedInstanceState.getParcelable(PHOTO_UPLOAD_RESULT_KEY));

            latLng = Parcels.unwrap(savedInstanceState.getParcelable(GEO_COORDINATES_KEY));
            selectedPlace = Parcels.unwrap(savedInstanceState.getParcelable(PLACE_KEY));
            mMetadataPrefilled = savedInstanceState.getBoolean(METADATA_PREFILLED_KEY);
        }

        // Let the description field scroll inside the form instead of the parent.
        mDescriptionEditText.setOnTouchListener((view, event) -> {
            if (view.getId() == R.id.edittext_photo_description) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & 0xff) == 1) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });
        mSuggestedTagsView.setIsSuggestionTagsView(true);
        mSuggestedTagsView.setOnTagClickListener(this::addTag);
        mTagsBuilderView.setOnTagClickListener(this::onUserTagClick);

        // Both extras come from the launching intent and are not saved state, so they are read
        // again on every recreation.
        isUpdating = getIntent().getBooleanExtra(IS_UPDATING_KEY, false);
        photoId = getIntent().getIntExtra(PHOTO_ID_KEY, -1);
        photoUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);

        setupToolbar();

        // Edit mode skips the thumbnail, permission, intent and login checks, since it works from
        // a photo id rather than a file.
        if (isUpdating) {
            loadPhotoForEdit();
        } else {
            loadThumbnail();
            PermissionHelper.Builder permissionRequest = PermissionHelper.builder();
            permissionRequest.activity(this);
            permissionRequest.permission("android.permission.WRITE_EXTERNAL_STORAGE");
            permissionRequest.requestCode(RC_WRITE_EXT_STORAGE);
            // checkAndRequest returns true when the permission is already granted; otherwise the
            // same checks run later in onRequestPermissionsResult.
            if (permissionRequest.build().checkAndRequest()) {
                validateIntent();

                if (mSupportedIntent) {
                    requireLogin();
                }
            }
        }

        // Registered in both modes, so an upload started by the service opens the progress sheet
        // through UploadStateListener.
        uploadManager.addListener(uploadListener);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_upload_form, menu);
        // Kept so that setDoneEnabled can hide the item; it is null until the menu is created.
        doneMenuItem = menu.findItem(R.id.menu_item_done);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
        dismissProgressDialog();
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.menu_item_done) {
            submitForm();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Any other request code, or a denied permission, only shows a toast and leaves the form open
     * without validating the intent.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == RC_WRITE_EXT_STORAGE && PermissionHelper.allGranted(grantResults)) {
            validateIntent();

            if (mSupportedIntent) {
                requireLogin();
            }
        } else {
            ToastUtils.show(R.string.enable_storage_permissions);
        }
    }

    /**
     * Pairs with the restore block in onCreate; each key written here is read back there, apart
     * from the Icepick fields, which the injector handles.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
        outState.putStringArray(CACHED_TAGS_KEY,
                com.ixnoto.core.utils.ListUtils.toArray(cachedTags, String.class));
        outState.putParcelableArray(USER_TAGS_KEY, mTagsBuilderView.getTagsAsParcelableArray());
        outState.putParcelableArray(SUGGESTED_TAGS_KEY, mSuggestedTagsView.getTagsAsParcelableArray());
        outState.putParcelable(PHOTO_UPLOAD_RESULT_KEY, Parcels.wrap(uploadResult));
        outState.putParcelable(GEO_COORDINATES_KEY, Parcels.wrap(latLng));
        outState.putParcelable(PLACE_KEY, Parcels.wrap(selectedPlace));
        outState.putBoolean(METADATA_PREFILLED_KEY, mMetadataPrefilled);
    }

    /**
     * A single preview fragment is reused, and the isAdded check keeps a second tap from showing
     * it twice.
     */
    @OnClick(R.id.imageview_photo)
    void onThumbnailClick() {
        if (previewDialog == null) {
            previewDialog = PreviewImageDialogFragment.newInstance(photoUri);
        }
        if (!previewDialog.isAdded()) {
            previewDialog.show(getSupportFragmentManager(), "PreviewImageDialogFragment");
        }
    }

    /**
     * Initializes Places on first use with the API key from the app's manifest meta-data; if that
     * fails it is logged and the picker still opens. The requested fields are ID, NAME and
     * LAT_LNG, which onPlaceSelected reads.
     */
    @OnClick(R.id.textview_add_location)
    public void showAddLocationDialog() {
        if (!Places.isInitialized()) {
            try {
                ApplicationInfo ai = getPackageManager()
                        .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = ai.metaData;
                if (bundle != null) {
                    Places.initialize(UploadFormActivity.this, Objects.requireNonNull(bundle.getString("com.google.android.geo.API_KEY")));
                }
            } catch (Exception trace) {
                Crashlytics.logException(trace);
            }
        }

        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);

        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN, fields)
                .build(this);
        startActivityForResult(intent, ADD_LOCATION_REQUEST_CODE);
    }

    /**
     * Passes the current selection, plus the photo id only in edit mode (-1 otherwise). The
     * listener replaces the whole id array; for example, picking two galleries stores both ids and
     * uses the plural label for 2.
     */
    @OnClick(R.id.textview_add_to_gallery)
    public void showAddToGalleryDialog() {
        AddToGalleryFragment fragment = AddToGalleryFragment
                .newInstance(mSelectedGalleryIds, false, isUpdating ? photoId : -1);
        fragment.setListener(new AddToGalleryFragment.OnGalleriesSelectedListener() {
            @Override
            public void onGalleriesSelected(List<Gallery> selectedItems,
                    AddToGalleryFragment addToGalleryFragment) {
                mSelectedGalleryIds = new int[selectedItems.size()];
                for (int i = 0; i < selectedItems.size(); i++) {
                    mSelectedGalleryIds[i] = selectedItems.get(i).getId();
                }

                if (selectedItems.size() > 0) {
                    mAddToGalleryTextView.setText(
                            getResources().getQuantityString(R.plurals.selected_galleries,
                                    selectedItems.size(),
                                    selectedItems.size()));
                } else {
                    mAddToGalleryTextView.setText(
                            getResources().getString(R.string.add_to_gallery));
                }

                addToGalleryFragment.dismiss();
            }

            @Override
            public void onDismissed(AddToGalleryFragment fragment) {}

            @Override
            public void onCancelled(AddToGalleryFragment fragment) { }
        });
        fragment.show(getSupportFragmentManager(), null);
    }

    /**
     * Putting the dialog on the back stack lets Back close it; the chosen category comes back
     * through onCategorySelected.
     */
    @OnClick(R.id.textview_choose_category)
    public void showCategoriesDialog() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        DialogFragment dialogFragment = CategoryListFragment.newInstance();
        fragmentTransaction.addToBackStack((String) null);
        dialogFragment.show(fragmentTransaction, CATEGORIES_DIALOG_TAG);
    }

    /**
     * Edit mode sends an update. In create mode with a supported intent, it waits while
     * suggestions load, shows the retry dialog when no upload record exists, and otherwise copies
     * the image to the upload file and starts the service. With no network it only shows a toast.
     */
    @OnClick(R.id.button_upload)
    void submitForm() {
        if (!new NetworkUtils().isConnected()) {
            logError(new Throwable("No connection to upload"));
            ToastUtils.show(R.string.upload_no_network_connection);
            return;
        }

        if (isUpdating) {
            updateExistingPhoto();
        } else if (mSupportedIntent) {
            if (!mBallsIndicator.isAnimating()) {
                if (uploadResult == null) {
                    logError(new Throwable("Photo upload result is null"));
                    showRetryDialog();
                    return;
                }

                Crashlytics.log("Preparing for upload for " + photoUri);

                // Cancels an earlier copy that is still running, so repeated taps do not start two
                // uploads.
                RestManager.dispose(uploadDisposable);
                uploadDisposable = com.ixnoto.core.utils.FileUtils
                        .copyToFile(photoUri, com.ixnoto.core.utils.FileUtils.getUploadFile(this), this)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::startUploadService, this::onSaveLocalImageError);
            } else {
                // The dialog stays up until the keyword request ends and submitIfPending takes
                // over, or a 403 dismisses it.
                progressDialog.setMessage(getString(R.string.preparing_for_upload));
                progressDialog.show();
                submitPending = true;
            }
        }
    }

    /**
     * Tapping a tag that came from suggestions puts it back into the suggestion view.
     */
    public void onUserTagClick(Tag tag) {
        if (tag.isSuggested()) {
            mSuggestedTagsView.addTag(tag);
        }
    }

    public void onLoadPhotoError(Throwable throwable) throws Exception {
        Snackbar.make(mMainLayout, R.string.error_loading_photo,
                Snackbar.LENGTH_LONG).show();
        Crashlytics.logException(throwable);
    }

    public void onThumbnailError(Throwable throwable) throws Exception {
        Log.w(TAG, "Thumbnail bitmap not found at " + photoUri.getPath(), throwable);
        Crashlytics.log("Thumbnail bitmap not found at " + photoUri.getPath());
        logError(throwable);
    }

    public void onSaveLocalImageError(Throwable throwable) throws Exception {
        dismissProgressDialog();
        ToastUtils.show(R.string.upload_failed);
        String path = photoUri != null ? photoUri.getPath() : null;
        Log.w(TAG, "Error saving local image from URI: " + path, throwable);
        Crashlytics.log("Error saving local image from URI: " + path);
        logError(throwable);
    }

    public void hideSuggestionsIndicator() throws Exception {
        mBallsIndicator.setVisibility(View.GONE);
    }

    public void onRetryConfirmed(DialogInterface dialog, int which) {
        savePhotoDetails();
    }

    public void onRetryCancelled(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * The image/jpeg type and the EXTRA_STREAM extra are exactly what isSupportedIntent checks
     * for.
     */
    public static Intent createUploadIntent(Context context) {
        return new Intent(context, UploadFormActivity.class)
                .setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, UploadFileHelper.getPhotoUri(context))
                .putExtra(IS_UPDATING_KEY, false);
    }

    /** The form for the image just picked for a class exercise (see {@link ImagePicker#getPickedImage}). */
    public static Intent newIntent(Context context, com.ixnoto.network.models.classes.ClassLesson.LessonExercise exercise) {
        return new Intent(context, UploadFormActivity.class)
                .setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, ImagePicker.takePickedImage())
                .putExtra(IS_UPDATING_KEY, false);
    }

    private static boolean isSupportedIntent(Intent intent) {
        String type = intent.getType();
        return !TextUtils.isEmpty(type) && (type.equals("image/jpeg") || type.equals("image/*"))
                && intent.hasExtra(Intent.EXTRA_STREAM);
    }

    /**
     * Needs onCreateOptionsMenu to have run first, because doneMenuItem is null before that.
     */
    private void setDoneEnabled(boolean enabled) {
        doneMenuItem.setVisible(enabled);
        mUploadButton.setEnabled(enabled);
    }

    /**
     * Sends one request per chosen gallery, each adding just this photo id; results and errors are
     * only logged, so a failure does not change the form's outcome.
     */
    private void addToSelectedGalleries(Photo response) {
        final int currentUserId = User.getCurrentUser().getId();
        final int photoId = response.getId();
        for (int galleryId : mSelectedGalleryIds) {
            RestManager.getInstance()
                    .updateGalleryItems(currentUserId, galleryId,
                            new GalleryItemsUpdate(new Integer[]{photoId}, null))
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> Log.d(TAG, "Photo added to gallery"),
                            throwable -> Log.d(TAG,
                                    "Error adding photo to gallery (id: " + galleryId + ")", throwable));
        }
    }

    /**
     * Carries no type or stream, since edit mode never calls isSupportedIntent and loads the photo
     * by id.
     */
    public static Intent createEditIntent(Context context, int photoId) {
        return new Intent(context, UploadFormActivity.class)
                .putExtra(IS_UPDATING_KEY, true)
                .putExtra(PHOTO_ID_KEY, photoId);
    }

    /**
     * Creates the upload record from the current form and then posts the thumbnail for keywords,
     * both off the main thread. The indicator is hidden when the chain ends either way, and
     * completion resumes a pending submit.
     */
    private void fetchKeywords(Bitmap thumbnailBitmap) {
        // Only fetch keywords when the form is first launched.
        if (!cachedTags.isEmpty()) {
            return;
        }

        disposables.add(RestManager.getInstance()
                .createPhotoUpload(buildUploadRequest())
                .subscribeOn(Schedulers.io())
                .flatMap(result -> uploadPhotoBitmap(thumbnailBitmap, result))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(this::hideSuggestionsIndicator)
                .subscribe(this::onKeywordsReceived, this::onKeywordsError,
                        this::submitIfPending));
    }

    private void logError(Throwable throwable) {
        Crashlytics.logException(throwable);
    }

    public void addTag(Tag tag) {
        mTagsBuilderView.addStringTag(tag.getName());
    }

    public void onNavigationClick(View v) {
        confirmExit();
    }

    /**
     * Fills the form from the fetched photo. The gallery label changes only when the photo is in
     * at least one gallery, otherwise the default text stays.
     */
    private void populateEditForm(Pair<Photo, List<Gallery>> photoListPair) {
        Photo photo = photoListPair.first;
        List<Gallery> galleries = photoListPair.second;

        mSelectedGalleryIds = new int[galleries.size()];
        for (int i = 0; i < mSelectedGalleryIds.length; i++) {
            mSelectedGalleryIds[i] = galleries.get(i).getId();
        }

        if (galleries.size() > 0) {
            mAddToGalleryTextView.setText(
                    getResources().getQuantityString(R.plurals.selected_galleries,
                            galleries.size(),
                            galleries.size()));
        }

        String imageUrl = photo.getImageUrlForSize(22);
        ImageLoader.getInstance().load(imageUrl, mThumbnailImageView);
        mBallsIndicator.setVisibility(View.GONE);
        mTitleEditText.setText(photo.getName());
        mDescriptionEditText.setText(photo.getDescription());

        mTagsBuilderView.setStringTags(photo.getTags());
        mSelectedCategoryId = photo.getCategoryId();
        // The label comes from the category matching the photo's category id, which is also kept
        // for the next update request.
        DiscoverItemV2 discoverItem = DiscoverItemV2.fromCategoryId(mSelectedCategoryId);
        mChooseCategoryTextView.setText(discoverItem.getCategory().getName());
        mUploadButton.setText(R.string.update);
    }

    public void onSaveDetailsError(Throwable error) throws Exception {
        showRetryDialog();
    }

    public void onCancelConfirmed(DialogInterface dialog, int which) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Metadata is read before keywords are requested, so the upload record made in fetchKeywords
     * already carries the prefilled title, description, tags and GPS coordinates.
     */
    public void onThumbnailLoaded(Bitmap thumbnailBitmap) throws Exception {
        if (thumbnailBitmap != null) {
            mThumbnailImageView.setImageBitmap(thumbnailBitmap);
            readPhotoMetadata();
            fetchKeywords(thumbnailBitmap);
        } else {
            logError(new Throwable("Thumbnail is null"));
        }
    }

    /**
     * A picked place replaces any GPS coordinates, and both its id and its position are later sent
     * by buildUploadRequest.
     */
    public void onPlaceSelected(Place place) {
        selectedPlace = place;
        latLng = place.getLatLng();
        mAddLocationTextView.setText(selectedPlace.getName());
    }

    /** CategoryListFragment.OnCategorySelectedListener implementation. */
    @Override
    public void onCategorySelected(DiscoverItemV2 item, CategoryListFragment fragment) {
        mSelectedCategoryId = item.getCategory().getId();
        mChooseCategoryTextView.setText(item.getTitle());
        fragment.dismiss();
    }

    /**
     * Adds the photo to the chosen galleries, publishes the updated photo on the DataBus, and
     * closes the form with RESULT_OK.
     */
    public void onPhotoUpdated(Photo response) throws Exception {
        addToSelectedGalleries(response);
        DataBus.getInstance().update(response);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The URI passed in is the copied local file, not the shared one. The form values are copied
     * into uploadResult before it is wrapped for the service, so the service gets the latest
     * title, description, tags and category.
     */
    private void startUploadService(Uri photoUri) {
        com.ixnoto.core.utils.KeyboardUtils.toggleKeyboard(getCurrentFocus(),
                com.ixnoto.core.utils.KeyboardUtils.Mode.HIDE);

        uploadResult.updatePhotoFromUploadForm(
                mSelectedCategoryId, getPhotoTitle(), getDescription(), getTags());

        Intent uploadIntent = new Intent(this, UploadService.class)
                .putExtra(UploadService.EXTRA_PHOTO_URI, photoUri)
                .putExtra(UploadService.EXTRA_UPLOAD_RESULT, Parcels.wrap(uploadResult))
                .putExtra(UploadService.EXTRA_UPLOAD_PARAMS, buildUploadRequest());
        Crashlytics.log("Starting upload service");
        startService(uploadIntent);
    }

    /**
     * Updates the label only when both parts are known; for example, a locality of "Lyon" and a
     * country of "France" give "Lyon, France".
     */
    public void onAddressResolved(Address address) throws Exception {
        String city = address.getLocality();
        String country = address.getCountryName();

        if (city != null && country != null) {
            mAddLocationTextView.setText(String.format("%s, %s", city, country));
        }
    }

    /**
     * Runs on an IO thread and edits the file at photoUri's path, writing the device maker, the
     * model and the current time as "yyyy:MM:dd HH:mm:ss" with Locale.US so the digits stay ASCII.
     * An IOException is logged and not passed on.
     */
    public void writeExifMetadata(io.reactivex.ObservableEmitter<Object> emitter) throws Exception {
        try {
            ExifInterface exif = new ExifInterface(photoUri.getPath());
            exif.setAttribute(ExifInterface.TAG_MAKE, Build.MANUFACTURER);
            exif.setAttribute(ExifInterface.TAG_MODEL, Build.MODEL);
            exif.setAttribute(ExifInterface.TAG_DATETIME,
                    (new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US))
                            .format(new Date(System.currentTimeMillis())));
            exif.saveAttributes();
        } catch (IOException e) {
            logError(e);
            Log.e(TAG, "Cannot read image to set metadata", e);
        }
    }

    /**
     * Stores the record first, so submitForm can go ahead even if the keyword call fails. The
     * thumbnail is posted as JPEG at quality 90, and a record without a keyword key becomes an
     * error that onKeywordsError handles.
     */
    public io.reactivex.ObservableSource<KeywordsResult> uploadPhotoBitmap(Bitmap b, PhotoUploadResult uploadResult) throws Exception {
        this.uploadResult = uploadResult;
        if (!TextUtils.isEmpty(uploadResult.getKeywordKey())) {

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            final RequestBody mediumRequestBody =
                    RequestBody.create(
                            MediaType.parse("image/jpeg"),
                            stream.toByteArray());

            return RestManager.getInstance()
                    .getKeywords(mediumRequestBody, uploadResult.getKeywordKey(),
                            uploadResult.getPhoto().getId());
        }
        return io.reactivex.Observable.error(new Throwable("InvalidUploadResult"));
    }

    /**
     * Only the "en" list is used; keywords the user already has are skipped, and the others are
     * shown as suggestions and cached.
     */
    public void onKeywordsReceived(KeywordsResult result) throws Exception {
        if (!result.getKeywords().containsKey("en")) {
            return;
        }
        for (KeywordsResult.Keyword keywordResult : result.getKeywords().get("en")) {
            String keyword = keywordResult.getKeyword();
            if (!mTagsBuilderView.containsStringTag(keyword)) {
                mSuggestedTagsView.addStringTag(keyword);
                cachedTags.add(keyword);
            }
        }
    }

    /**
     * A 403 means the upload limit has been reached: submitting is disabled and a pending submit
     * is dropped. Any other error still lets the deferred submit run.
     */
    public void onKeywordsError(Throwable error) throws Exception {
        if (NetworkUtils.getStatusCode(error) == 403) {
            Snackbar.make(mMainLayout, R.string.reached_upload_limit, Snackbar.LENGTH_INDEFINITE)
                    .show();
            setDoneEnabled(false);
            dismissProgressDialog();
            return;
        }

        ToastUtils.showWithDuration(R.string.suggested_tags_request_failed, Toast.LENGTH_LONG);
        // If the error was anything other than uploading limit, we want to continue
        // submitting the upload request.
        submitIfPending();
    }

    /**
     * Uses progressDialog, so loadThumbnail must have created it first.
     */
    public void showUploadingDialog(Disposable disposable) throws Exception {
        progressDialog.setMessage(getString(R.string.uploading));
        progressDialog.show();
    }

    /**
     * Once the record is stored, submitForm passes its null check and starts the copy and upload.
     */
    public void onUploadResult(PhotoUploadResult result) throws Exception {
        this.uploadResult = result;
        submitForm();
        dismissProgressDialog();
    }
}
