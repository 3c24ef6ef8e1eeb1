/*
 * Shows a photo's details in a dialog holding a WebView. It fetches the photo by id on an I/O
 * thread and fills an HTML template string resource by replacing {{...}} placeholders. It first
 * loads the page with the location hidden. If the photo has coordinates, it then reverse-geocodes
 * them and reloads the page with the place name shown. A custom WebViewClient catches every link
 * tap and sends tag links to a tag photo screen, report links to a report dialog, and anything
 * else to ParcelHelper.openUrl. onDestroyView clears the WebView, disposes both requests and
 * releases the bindings, in that order.
 */
package com.ixnoto.viewer.shared.photos;

import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.core.AppGlobals;
import app.util.ParcelHelper;
import com.ixnoto.core.utils.LocationGeocoder;
import com.ixnoto.core.utils.WebViewUtils;
import com.ixnoto.core.models.discover.DiscoverItemV2;
import com.ixnoto.core.models.Photo;
import com.ixnoto.core.models.User;
import com.ixnoto.components.fragments.photosheader.PhotosHeaderFragment;
import com.ixnoto.core.rest.RestManager;
import com.ixnoto.ui.HeadlessFragmentStackActivity;
import com.ixnoto.viewer.R;
import com.ixnoto.components.fragments.ReportContentFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PhotoDetailsFragment extends DialogFragment {

    /**
     * Used as the log tag when the location lookup fails.
     */
    static final String TAG = PhotoDetailsFragment.class.getName();
    private static final String PACKAGE_NAME = PhotoDetailsFragment.class.getPackage().getName();
    /**
     * Argument keys are prefixed with the package name, e.g. "<package>.PHOTO_ID".
     */
    private static final String EXTRA_PHOTO_ID = PACKAGE_NAME + ".PHOTO_ID";
    private static final String EXTRA_PHOTO_IMAGE_URL = PACKAGE_NAME + ".PHOTO_IMAGE_URL";

    @BindView(R.id.webview_details)
    WebView mDetailsWebView;

    private int photoId;
    private String photoImageUrl;
    private Disposable photoSubscription;
    private Disposable locationSubscription;
    private Unbinder unbinder;
    private Photo photo;

    /**
     * Returns a new instance of {@link PhotoDetailsFragment}.
     */
    public static PhotoDetailsFragment newInstance(int photoId, String photoImageUrl) {
        // The values travel in the arguments Bundle, which the framework restores when it
        // recreates the fragment.
        final PhotoDetailsFragment fragment = new PhotoDetailsFragment();
        final Bundle args = new Bundle();
        args.putInt(EXTRA_PHOTO_ID, photoId);
        args.putString(EXTRA_PHOTO_IMAGE_URL, photoImageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.PxDialogTheme);

        final Bundle args = getArguments();
        // Without arguments, photoId stays 0 and photoImageUrl stays null.
        if (args != null) {
            photoId = args.getInt(EXTRA_PHOTO_ID);
            photoImageUrl = args.getString(EXTRA_PHOTO_IMAGE_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_photo_details, container, false);
        // Binding must come before the two calls below, because both of them reach
        // mDetailsWebView.
        unbinder = ButterKnife.bind(this, view);

        loadPhoto();
        setupWebViewClient();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sizes the dialog window from the responsive width and height dimensions rather than from
        // the layout's wrap size.
        getDialog().getWindow().setLayout(
                getResources().getDimensionPixelSize(R.dimen.responsive_dialog_width),
                getResources().getDimensionPixelSize(R.dimen.responsive_dialog_height));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Runs while mDetailsWebView is still bound; unbind below sets it to null.
        WebViewUtils.clearWebView(mDetailsWebView);

        // Disposing before unbind stops a late callback from calling loadPage on a WebView field
        // that has been cleared.
        cancelRequests();
        unbinder.unbind();
    }

    /**
     * The photo is kept in a field because the link handler needs its user id and tags. On failure
     * only a toast is shown, and the WebView stays empty.
     */
    private void loadPhoto() {
        photoSubscription = RestManager.getInstance()
                .getPhoto(photoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            final Photo photo = result.getPhoto();
                            this.photo = photo;
                            final StringBuilder builder = buildDetailsPage(photo);
                            // The location stays hidden until it has been resolved.
                            loadPage(builder.toString().replace("{{gps_display}}", "none"));
                            // Gets the builder itself, whose {{gps}} and {{gps_display}} are still
                            // untouched. The page just loaded came from a separate String copy.
                            loadLocation(builder, photo);
                        },
                        throwable -> AppGlobals.showToast(R.string.network_error, 1));
    }

    /**
     * locationSubscription is still null when the photo has no location or the photo request has
     * not finished.
     */
    private void cancelRequests() {
        RestManager.dispose(photoSubscription);
        RestManager.dispose(locationSubscription);
    }

    private void setupWebViewClient() {
        final WebViewClient client = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tag:")) {
                    final String tag = Uri.decode(url.substring(url.lastIndexOf('/') + 1, url.length()));
                    // photo was set in loadPhoto before the page loaded, so it is non-null
                    // whenever a link can be tapped.
                    final Bundle args = PhotosHeaderFragment.makeArgs(DiscoverItemV2.fromTagAndPhoto(tag, photo));
                    HeadlessFragmentStackActivity.start(getContext(), PhotosHeaderFragment.class, args);
                } else if (url.startsWith("report:")) {
                    ReportContentFragment.newPhotoInstance(photo.getUserId(), photoId).show(getActivity().getSupportFragmentManager(), "REPORT_PHOTO_DIALOG");
                    // The details dialog closes once the report dialog is shown.
                    dismiss();
                } else {
                    ParcelHelper.openUrl(getActivity(), url);
                }
                // Returning true stops the WebView from navigating itself for every link, handled
                // or not.
                return true;
            }
        };
        mDetailsWebView.setWebViewClient(client);
    }

    /**
     * Builds a html web page containing the given {@link Photo} and returns it
     * as a {@link StringBuilder}.
     */
    public StringBuilder buildDetailsPage(Photo photo) {
        // The template is a string resource; each *_display placeholder is filled with "block" or
        // "none" to show or hide its section.
        final StringBuilder builder = new StringBuilder(getString(R.string.photo_details_page));

        // An empty name hides the title section, and {{title}} is left unfilled.
        if (photo.getName().length() == 0) {
            replacePlaceholder(builder, "{{title_display}}", "none");
        } else {
            replacePlaceholder(builder, "{{title_display}}", "block");
            replacePlaceholder(builder, "{{title}}", TextUtils.htmlEncode(photo.getName()));
        }

        replacePlaceholder(builder, "{{pulse}}", String.valueOf(photo.getHighestRating()));
        replacePlaceholder(builder, "{{pulsetitle}}", getResources().getString(R.string.pulse));

        // The count is passed twice: once to pick the plural form, and once as the format
        // argument.
        replacePlaceholder(builder, "{{likecount}}", getResources().getQuantityString(R.plurals.likes_count, photo.getLikesCount(), photo.getLikesCount()));
        replacePlaceholder(builder, "{{viewcount}}", getResources().getQuantityString(R.plurals.views_count, photo.getTimesViewed(), photo.getTimesViewed()));

        if (photo.getDescription() != null) {
            // fromHtml followed by toHtml re-serializes the description, so only markup that
            // Android's Html supports survives.
            replacePlaceholder(builder, "{{description}}", Html.toHtml(Html.fromHtml(photo.getDescription())));
        } else {
            replacePlaceholder(builder, "{{description}}", "");
        }

        // Tags.
        if (photo.getTags().size() > 0) {
            replacePlaceholder(builder, "{{tags_display}}", "block");
            String tagsString = "";
            for (String tag : photo.getTags()) {
                // Each tag becomes a link whose href is URI-encoded and whose text is
                // HTML-encoded, followed by a space.
                tagsString += String.format("<a href='tag://%s'>%s</a> ", Uri.encode(tag), TextUtils.htmlEncode(String.valueOf(tag)));
            }
            replacePlaceholder(builder, "{{tags}}", tagsString);
        } else {
            replacePlaceholder(builder, "{{tags_display}}", "none");
        }

        // With camera "X" and no lens this gives "X<br />". With neither value it gives "", which
        // counts as no camera info.
        final String cameraString = photo.getCamera() != null || photo.getLens() != null ?
                String.format("%s<br />%s", photo.getCamera() != null ? TextUtils.htmlEncode(photo.getCamera()) : "",
                        photo.getLens() != null ? TextUtils.htmlEncode(photo.getLens()) : "")
                : "";

        // Each known setting is followed by five spaces, for example "50mm" then "f/1.8", with ISO
        // added last. The last &nbsp has no semicolon.
        String settingsString = "";
        if (!TextUtils.isEmpty(photo.getFocalLength())) {
            settingsString += String.format("%smm&nbsp;&nbsp;&nbsp;&nbsp;&nbsp", TextUtils.htmlEncode(photo.getFocalLength()));
        }
        if (!TextUtils.isEmpty(photo.getAperture())) {
            settingsString += String.format("f/%s&nbsp;&nbsp;&nbsp;&nbsp;&nbsp", TextUtils.htmlEncode(photo.getAperture()));
        }
        if (!TextUtils.isEmpty(photo.getShutterSpeed())) {
            settingsString += String.format("%ss&nbsp;&nbsp;&nbsp;&nbsp;&nbsp", TextUtils.htmlEncode(photo.getShutterSpeed()));
        }
        if (!TextUtils.isEmpty(photo.getIso())) {
            settingsString += String.format("ISO%s", TextUtils.htmlEncode(photo.getIso()));
        }

        // The camera and settings placeholders and their display flags are filled only when at
        // least one of the two strings is non-empty.
        if (cameraString.length() == 0 && settingsString.length() == 0) {
            replacePlaceholder(builder, "{{exif_display}}", "none");
        } else {
            replacePlaceholder(builder, "{{exif_display}}", "block");
            replacePlaceholder(builder, "{{camera}}", cameraString);
            replacePlaceholder(builder, "{{settings}}", settingsString);

            if (cameraString.length() > 0) {
                replacePlaceholder(builder, "{{camera_display}}", "block");
            } else {
                replacePlaceholder(builder, "{{camera_display}}", "none");
            }

            if (settingsString.length() > 0) {
                replacePlaceholder(builder, "{{settings_display}}", "block");
            } else {
                replacePlaceholder(builder, "{{settings_display}}", "none");
            }
        }

        // Photos owned by the current user get no report link.
        if (User.isCurrentUser(photo.getUserId())) {
            replacePlaceholder(builder, "{{report_display}}", "none");
        } else {
            replacePlaceholder(builder, "{{report_display}}", "block");
            replacePlaceholder(builder, "{{report}}", getResources().getString(R.string.report_photo));
        }

        return builder;
    }

    /**
     * Requests location information for the given {@code photo} and updates
     * the {@code builder}, as well as the web page, with the results.
     */
    private void loadLocation(StringBuilder builder, Photo photo) {
        // With no location there is no request, and the page keeps the "none" value for
        // {{gps_display}} that loadPhoto set.
        if (!photo.getHasLocation()) {
            return;
        }

        locationSubscription = LocationGeocoder.getAddress(getContext(),
                photo.getLatitude(),
                photo.getLongitude())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(address -> {
                            final String locality = address.getLocality();
                            final String countryName = address.getCountryName();
                            // The page is reloaded only when both parts are known; otherwise the
                            // first page stays, with the location hidden.
                            if (locality != null && countryName != null) {
                                replacePlaceholder(builder, "{{gps}}", String.format("%s, %s", TextUtils.htmlEncode(locality), TextUtils.htmlEncode(countryName)));
                                replacePlaceholder(builder, "{{gps_display}}", "block");
                                // The reload uses the builder as mutated by buildDetailsPage and
                                // the two replacements above, so every other section matches the
                                // first page.
                                loadPage(builder.toString());
                            }
                        },
                        throwable -> Log.d(TAG, "Unable to find address", throwable));

    }

    /**
     * Loads the given webpage content.
     */
    private void loadPage(String builder) {
        // A null base URL and a UTF-8 text/html payload; navigation from links is handled by the
        // client set in setupWebViewClient.
        mDetailsWebView.loadDataWithBaseURL(null, builder, "text/html", "utf-8", null);
    }

    /**
     * Finds the last index of the given {@code placeholder} in the {@link
     * StringBuilder} and replaces it with the {@code newText} string and repeats
     * that process until there are no more occurrences.
     */
    static void replacePlaceholder(StringBuilder builder, String placeholder, String newText) {
        // Starting at length makes the first search begin at the last character. For example, with
        // "{{t}}-{{t}}" and newText "AB", the first search finds index 6, giving "{{t}}-AB". The
        // next search starts at 5, finds 0 and gives "AB-AB". Then searching from -1 returns -1,
        // and the loop ends.
        int index = builder.length();
        // The search works from the end of the builder, so the text inserted at a later index
        // never moves an earlier index. Each search starts before the last replacement, so a
        // placeholder inside newText is not replaced again.
        while ((index = builder.lastIndexOf(placeholder, index - 1)) != -1) {
            builder.replace(index, index + placeholder.length(), newText);
        }
    }

}
