/*
 * Shows a photo's details in a full-screen dialog: title, HTML description, counts, camera
 * settings, highest pulse with badges, tags and a reverse-geocoded location. newInstance stores
 * the photo id in the arguments. onCreate reads that id and restores any Photo saved earlier.
 * onCreateView then either binds that Photo at once or fetches it through RestManager behind a
 * non-cancelable progress dialog. bindPhoto fills the views and starts the location lookup. Both
 * the fetch and the lookup subscriptions are disposed in onDestroyView before the views are
 * unbound, so their callbacks cannot reach views that are gone.
 */
package com.ixnoto.viewer.shared.photos;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.support.v4.view.ViewCompat;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.feed.images.DateFormats;
import app.util.DensityUtils;
import com.ixnoto.core.utils.LocationGeocoder;
import com.ixnoto.network.NetworkErrors;
import com.ixnoto.network.tracking.EventTracker;
import com.ixnoto.core.models.discover.DiscoverItemV2;
import com.ixnoto.core.models.Photo;
import com.ixnoto.components.fragments.photosheader.PhotosHeaderFragment;
import com.ixnoto.core.rest.RestManager;
import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.ui.emptystate.EmptyStateView.EmptyState;
import com.ixnoto.ui.ExpandableLinearLayout;
import com.ixnoto.ui.HeadlessFragmentStackActivity;
import com.ixnoto.ui.PhotoStatsCountView;
import com.ixnoto.viewer.R;
import com.ixnoto.components.fragments.ReportContentFragment;
import com.ixnoto.viewer.shared.tags.TagsBuilderView;

import org.parceler.Parcels;

import java.text.NumberFormat;
import java.util.List;

public class PhotoDetailsFragmentV2 extends DialogFragment {
    // region Constants

    private static final String KEY_PREFIX =
            PhotoDetailsFragmentV2.class.getCanonicalName();

    /**
     * Each bundle key is prefixed with the canonical class name so it cannot clash with keys other
     * components put in the same arguments or saved-state bundle.
     */
    private static final String PHOTO_ID_KEY = KEY_PREFIX + ".PHOTO_ID";
    private static final String PHOTO_IMAGE_URL_KEY = KEY_PREFIX + ".PHOTO_IMAGE_URL";
    private static final String PHOTO_KEY = KEY_PREFIX + ".PHOTO";
    /**
     * ButterKnife setter that applies the visibility it is given to every view in a list; the
     * index argument is ignored, so each view gets the same value.
     */
    private static final butterknife.Setter<View, Integer> VISIBILITY_SETTER =
            (view, visibility, index) -> view.setVisibility(visibility);

    // endregion

    // region Member Variables
    final EmptyState connectionErrorState = EmptyState.builder()
            .title(R.string.cannot_reach_500px)
            .icon(R.drawable.ic_noconnection)
            .buttonTitle(R.string.retry)
            .onButtonClick(view -> fetchPhoto())
            .build();
    /**
     * Set either from saved state or from a successful fetch; it stays null until then, which
     * reportPhoto checks before using it.
     */
    Photo photo; // Photo to get info for
    String photoImageUrl; // Photo image url, used as the cover when opening a tag
    ProgressDialog progressDialog;
    @BindView(R.id.photo_fresh_badge_detail)
    TextView mFreshBadge;
    @BindView(R.id.photo_popular_badge_detail)
    TextView mPopularBadge;
    @BindView(R.id.photo_upcoming_badge_detail)
    TextView mUpcomingBadge;
    @BindView(R.id.best_pulse_detail)
    TextView mUserBestPulse;
    @BindView(R.id.photo_details_scroll_view)
    ScrollView mPhotoDetailScrollView;
    @BindView(R.id.photo_discover_count_detail)
    PhotoStatsCountView mDiscoverViewCount;
    @BindView(R.id.photo_feed_count_detail)
    PhotoStatsCountView mFeedViewCount;
    @BindView(R.id.photo_other_count_detail)
    PhotoStatsCountView mOtherViewCount;
    @BindView(R.id.photo_search_count_detail)
    PhotoStatsCountView mSearchViewCount;
    @BindView(R.id.photo_profile_count_detail)
    PhotoStatsCountView mProfileViewCount;
    @BindView(R.id.photo_title_detail)
    TextView mPhotoTitle;
    @BindView(R.id.photo_description_detail)
    TextView mPhotoDescription;
    @BindView(R.id.photo_likes_detail)
    TextView mPhotoLikeCount;
    @BindView(R.id.photo_comments_detail)
    TextView mPhotoCommentCount;
    @BindView(R.id.photo_gallery_count_detail)
    TextView mPhotoGalleryCount;
    @BindView(R.id.photo_total_views_detail)
    TextView mPhotoTotalViewCount;
    @BindView(R.id.photo_camera_detail)
    TextView mPhotoCameraDetail;
    @BindView(R.id.photo_lens_detail)
    TextView mPhotoLensDetail;
    @BindView(R.id.photo_focal_length_detail)
    TextView mPhotoFocalLengthDetail;
    @BindView(R.id.photo_aperture_detail)
    TextView mPhotoApertureDetail;
    @BindView(R.id.photo_shutter_speed_detail)
    TextView mPhotoShutterDetail;
    @BindView(R.id.photo_iso_detail)
    TextView mPhotoISODetail;
    @BindView(R.id.photo_camera_setting_details)
    LinearLayout mCameraSettingsLayout;
    @BindView(R.id.photo_highest_pulse)
    TextView mPhotoHighestPulse;
    @BindView(R.id.photo_highest_pulse_date)
    TextView mPhotoHighestPulseDate;
    @BindView(R.id.photo_average_pulse)
    TextView mPhotoAvgPulse;
    @BindViews({R.id.photo_camera_detail, R.id.photo_lens_detail,
            R.id.photo_camera_setting_details,
            R.id.photo_camera_detail_title,
            R.id.divider_under_camera_details})
    List<View> mCameraDetailViews;
    @BindView(R.id.photo_location_detail)
    TextView mPhotoLocation;
    @BindView(R.id.photo_tags_detail)
    TagsBuilderView mPhotoTags;
    @BindView(R.id.photo_detail_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.detailed_pulse_toggle)
    ToggleButton mDetailedPulseToggle;
    @BindView(R.id.detailed_photo_view_toggle)
    ToggleButton mPhotoViewCountToggle;
    @BindView(R.id.detailed_photo_view_counts)
    ExpandableLinearLayout mDetailedPhotoViewCountLayout;
    @BindView(R.id.detailed_user_pulse_stats)
    ExpandableLinearLayout mDetailedUserPulseLayout;
    @BindView(R.id.error_state_view)
    EmptyStateView mEmptyStateView;
    /**
     * Read from the arguments in onCreate; if no arguments were set it keeps the default of 0.
     */
    private int photoId; // Photo ID used for fetching the full Photo
    private io.reactivex.disposables.Disposable photoSubscription;
    private io.reactivex.disposables.Disposable locationSubscription;
    private Unbinder unbinder;

    // endregion

    // region Lifecycle Methods

    public static PhotoDetailsFragmentV2 newInstance(int photoId, String photoImageUrl) {
        // The id and URL go into the arguments rather than fields because arguments are restored
        // when the system recreates the fragment, and onCreate reads them back on every creation.
        PhotoDetailsFragmentV2 photoDetailsFragmentV2 = new PhotoDetailsFragmentV2();
        Bundle argumentsBundle = new Bundle();
        argumentsBundle.putInt(PHOTO_ID_KEY, photoId);
        argumentsBundle.putString(PHOTO_IMAGE_URL_KEY, photoImageUrl);
        photoDetailsFragmentV2.setArguments(argumentsBundle);
        return photoDetailsFragmentV2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // STYLE_NO_FRAME with a full-screen white style makes the dialog look like a page instead
        // of a floating box.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.PxDialogFullScreenWhiteBackground);

        Bundle arguments = getArguments();
        if (arguments != null) {
            photoId = arguments.getInt(PHOTO_ID_KEY);
            photoImageUrl = arguments.getString(PHOTO_IMAGE_URL_KEY);
        }

        // A Photo saved by onSaveInstanceState lets onCreateView bind immediately instead of
        // fetching again after a rotation.
        if (savedInstanceState != null) {
            photo = Parcels.unwrap(savedInstanceState.getParcelable(PHOTO_KEY));
        }

        // The progress dialog is built once here and shown or dismissed by fetchPhoto;
        // setCancelable(false) means the user cannot dismiss it by pressing back while a fetch
        // runs.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_details_v2, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Views must be bound by ButterKnife before this point, because both bindPhoto and the
        // fetch callbacks write into the bound fields.
        if (photo != null) {
            bindPhoto(photo);

        } else {
            fetchPhoto();
        }

        // Each toggle expands or collapses its section with animation and records the change under
        // a fixed event name.
        mDetailedPulseToggle.setOnCheckedChangeListener((button, isChecked) -> {
            mDetailedUserPulseLayout.setExpanded(isChecked, true);
            if (isChecked) {
                EventTracker.trackExpanded("Pulse Insights");
            } else {
                EventTracker.trackCollapsed("Pulse Insights");
            }
        });
        mPhotoViewCountToggle.setOnCheckedChangeListener((button, isChecked) -> {
            mDetailedPhotoViewCountLayout.setExpanded(isChecked, true);
            if (isChecked) {
                EventTracker.trackExpanded("Views Insights");
            } else {
                EventTracker.trackCollapsed("Views Insights");
            }
        });

        mPhotoTags.setIsPhotoDetailsTagsView(true);
        // The tag's name and the current photo are combined into a discover item, which opens a
        // photo list for that tag in a new activity.
        mPhotoTags.setOnTagClickListener(tag -> {
            Bundle args = PhotosHeaderFragment.makeArgs(
                    DiscoverItemV2.fromTagAndPhoto(tag.getName(), photo));
            HeadlessFragmentStackActivity.start(getContext(), PhotosHeaderFragment.class, args);
        });

        // Give the toolbar an elevation once the content is scrolled
        mPhotoDetailScrollView.getViewTreeObserver().addOnScrollChangedListener(() ->
                ViewCompat.setElevation((View) mToolbar,
                        (float) DensityUtils.dpToPx(
                                mPhotoDetailScrollView.canScrollVertically(-1) ? 2.0F : 0.0F,
                                getContext())));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog can be null when the fragment is used as an embedded view instead of a dialog,
        // so the window is sized only when a dialog exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Both arguments are the value of ViewGroup.LayoutParams.MATCH_PARENT, so the window
            // fills the screen in width and height.
            dialog.getWindow().setLayout(-1, -1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Requests are cancelled before unbinding; a late result or location would otherwise write
        // into view fields that unbind has just cleared.
        cancelRequests();

        unbinder.unbind();

        // The progress dialog belongs to this fragment's context, and because it cannot be
        // cancelled it must be dismissed here or it would stay on screen after the view is gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the loaded photo so a recreated fragment can skip the network request; photo is
        // still null if the fetch has not finished.
        outState.putParcelable(PHOTO_KEY, Parcels.wrap(photo));
    }

    // endregion

    // region OnClick Methods

    @OnClick(R.id.toolbar_back_button)
    public void onBackButtonClicked(View view) {
        dismiss();
    }

    // endregion

    // region Fetch Method

    final void fetchPhoto() {
        // Each call, including every retry from the empty state, replaces photoSubscription, so
        // cancelRequests disposes only the most recent request.
        photoSubscription =
                RestManager.getInstance()
                        .getPhoto(photoId)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            // The progress dialog is shown when the request is subscribed, and the
                            // isShowing check keeps a retry from showing it twice.
                            if (progressDialog != null && !progressDialog.isShowing()) {
                                progressDialog.show();
                            }
                        })
                        .doOnTerminate(() -> {
                            // The dialog is dismissed whether the request succeeds or fails.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        })
                        .subscribe(result -> {
                            // The result is stored before binding so that onSaveInstanceState,
                            // reportPhoto and the tag click listener can use it later.
                            photo = result.getPhoto();
                            bindPhoto(result.getPhoto());
                        }, throwable -> {
                            // Only no-connection and server errors switch to the retry screen; any
                            // other error is swallowed and leaves the screen unchanged.
                            if (NetworkErrors.isNoConnectionError(throwable)
                                    || NetworkErrors.isServerError(throwable)) {
                                showEmptyState(connectionErrorState);
                            }
                        });
    }

    // endregion

    // region Subscriber Callback Methods


    @OnClick(R.id.photo_report_btn)
    public void reportPhoto(View view) {
        // The report needs the owner's user id, which comes only from a loaded photo, so clicks
        // made before loading finishes do nothing.
        if (photo == null) {
            return;
        }
        // The report dialog is shown through the activity's fragment manager, so it stays open
        // after this dialog is dismissed on the next line.
        ReportContentFragment.newPhotoInstance(photo.getUserId(), photoId).show(getActivity().getSupportFragmentManager(),
                "REPORT_PHOTO_DIALOG");
        dismiss();
    }

    private void cancelRequests() {
        RestManager.unsubscribe(photoSubscription);
        RestManager.unsubscribe(locationSubscription);
    }

    public void bindPhoto(Photo photo) {
        // Passing null hides the error view and shows the scroll content, which matters when a
        // retry succeeds after a failure.
        showEmptyState(null);

        loadLocation(photo);

        // Empty titles and descriptions leave whatever the layout shows by default; fields are
        // never cleared.
        if (!TextUtils.isEmpty(photo.getName())) {
            mPhotoTitle.setText(photo.getName());
        }

        if (!TextUtils.isEmpty(photo.getDescription())) {
            showDescription(photo.getDescription());
        }

        // Counts use the default locale's grouping, so a like count of 12345 shows as "12,345" in
        // an English locale.
        mPhotoLikeCount.setText(NumberFormat.getInstance().format(photo.getLikesCount()));
        mPhotoCommentCount
                .setText(NumberFormat.getInstance().format(photo.getCommentAndReplyCount()));
        mPhotoGalleryCount.setText(NumberFormat.getInstance().format(photo.getGalleriesCount()));
        mPhotoTotalViewCount.setText(NumberFormat.getInstance().format(photo.getTimesViewed()));

        bindCameraDetails(photo);

        showHighestPulse(photo.getHighestRating(), photo.getHighestRatingDate());

        // When a photo has no tags, the tag view keeps its layout visibility and is not shown
        // here.
        if (photo.getTags().size() > 0) {
            mPhotoTags.setStringTags(photo.getTags());
            mPhotoTags.setVisibility(View.VISIBLE);
        }
    }

    private void showDescription(String description) {
        Spanned spannedHtmlText;
        // On API 24 and above the flag-taking overload is used with legacy mode; older releases
        // only have the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spannedHtmlText = Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spannedHtmlText = Html.fromHtml(description);
        }
        mPhotoDescription.setText(spannedHtmlText);
        // LinkMovementMethod makes links in the parsed HTML respond to taps.
        mPhotoDescription.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void bindCameraDetails(Photo photo) {
        // Two flags track the camera and lens group and the shooting-settings group separately, so
        // the block at the end can hide either part or both.
        boolean isCameraEmpty = true;
        boolean isSettingsEmpty = true;

        // The camera and lens text views are made visible only when they have text; otherwise they
        // keep their layout visibility.
        if (!TextUtils.isEmpty(photo.getCamera())) {
            mPhotoCameraDetail.setText(photo.getCamera());
            mPhotoCameraDetail.setVisibility(View.VISIBLE);
            isCameraEmpty = false;
        }

        if (!TextUtils.isEmpty(photo.getLens())) {
            mPhotoLensDetail.setText(photo.getLens());
            mPhotoLensDetail.setVisibility(View.VISIBLE);
            isCameraEmpty = false;
        }

        if (!TextUtils.isEmpty(photo.getFocalLength())) {
            mPhotoFocalLengthDetail.setText(String.format(getString(R.string.focal_length_tag),
                    photo.getFocalLength()));
            isSettingsEmpty = false;
        }

        if (!TextUtils.isEmpty(photo.getAperture())) {
            mPhotoApertureDetail.setText(String.format(getString(R.string.aperture_tag),
                    photo.getAperture()));
            isSettingsEmpty = false;
        }

        if (!TextUtils.isEmpty(photo.getShutterSpeed())) {
            mPhotoShutterDetail.setText(String.format(getString(R.string.shutter_speed_tag),
                    photo.getShutterSpeed()));
            isSettingsEmpty = false;
        }

        if (!TextUtils.isEmpty(photo.getIso())) {
            mPhotoISODetail.setText(String.format(getString(R.string.iso_tag), photo.getIso()));
            isSettingsEmpty = false;
        }

        // Example: a camera name with no focal length, aperture, shutter speed or ISO hides only
        // the settings row. No data at all hides all five views in mCameraDetailViews, including
        // the section title and divider. Settings without a camera or lens hide nothing.
        if (isCameraEmpty && isSettingsEmpty) {
            butterknife.ViewCollections.set(mCameraDetailViews, VISIBILITY_SETTER, View.GONE);

        } else if (isSettingsEmpty) {
            mCameraSettingsLayout.setVisibility(View.GONE);
        }
    }

    private void loadLocation(final Photo photo) {
        // Photos without coordinates skip geocoding, and the location view keeps its layout
        // visibility.
        if (!photo.getHasLocation()) {
            return;
        }

        locationSubscription =
                LocationGeocoder.reverseGeocode(getContext(), photo.getLatitude(), photo.getLongitude())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(address -> {
                            String locality = address.getLocality();
                            String countryName = address.getCountryName();
                            // A location is shown only when both parts are known, for example
                            // "Paris, France"; an address missing either part shows nothing.
                            if (locality != null && countryName != null) {
                                String location = String.format("%s, %s", locality, countryName);
                                mPhotoLocation.setVisibility(View.VISIBLE);
                                mPhotoLocation.setText(location);
                            }
                        }, throwable -> {
                            // Location lookup failures are ignored
                        });
    }

    private void showHighestPulse(double pulseValue, String date) {
        // With no date the value shows "0" and the method returns early, so the badges are left
        // untouched whatever the pulse value is.
        if (TextUtils.isEmpty(date)) {
            mPhotoHighestPulse.setText("0");
            mPhotoHighestPulseDate.setText(getString(R.string.pulse));
            return;
        } else {
            mPhotoHighestPulseDate.setText(
                    String.format(getString(R.string.pulse_with_date), DateFormats.formatStringDate(date)));
            mPhotoHighestPulse.setText(NumberFormat.getInstance().format(pulseValue));
        }

        // Thresholds are checked from highest to lowest: 85 enables both the popular and upcoming
        // badges, 70 enables only upcoming, and 50 enables neither.
        if (pulseValue >= 80.0) {
            mPopularBadge.setEnabled(true);
            mUpcomingBadge.setEnabled(true);
        } else if (pulseValue >= 60.0) {
            mUpcomingBadge.setEnabled(true);
        }
    }

    /**
     * A non-null state replaces the scroll content with the empty-state view, and null restores
     * the content. The two views are always toggled together, so only one of them is visible at a
     * time.
     */
    private void showEmptyState(EmptyState emptyState) {
        if (emptyState != null) {
            mPhotoDetailScrollView.setVisibility(View.GONE);
            mEmptyStateView.bindState(emptyState);
            mEmptyStateView.setVisibility(View.VISIBLE);
        } else {
            mEmptyStateView.setVisibility(View.GONE);
            mPhotoDetailScrollView.setVisibility(View.VISIBLE);
        }
    }

    // endregion

}
