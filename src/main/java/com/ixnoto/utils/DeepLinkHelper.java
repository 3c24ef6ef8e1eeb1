/*
 * Routes a URL on the app's web host to the matching screen. handleUniversalURL tests the path
 * against regexes in a fixed order, and the first handler that matches extracts ids from the path
 * segments. A present method then either starts FragmentStackActivity with a fragment, hands a
 * FocusViewActivity intent to the listener, or looks up a user or gallery through RestManager and
 * navigates when the result arrives on the main thread. Unmatched paths and failed lookups show a
 * toast, and two resource string arrays decide how single-segment paths are treated.
 */
package com.ixnoto.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.ixnoto.components.activities.FragmentStackActivity;
import com.ixnoto.android.rest.RestManager;
import com.ixnoto.models.DiscoverItem;
import com.ixnoto.models.Gallery;
import com.ixnoto.models.GalleryResult;
import com.ixnoto.models.UserResult;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.profile.ProfileFragment;
import com.ixnoto.viewer.photodetail.FocusViewActivity;
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment;
import com.ixnoto.components.fragments.photosheader.PhotosHeaderFragment;

import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class DeepLinkHelper {

    /**
     * String.matches must match the whole path, so patterns without a trailing $ still cannot
     * accept extra segments unless they end in .*?.
     */
    private static final String USER_REGEX = "^/user/\\d+/?$";
    private static final String SINGLE_SEGMENT_REGEX = "^/[a-zA-Z0-9_]+/?$";
    /**
     * The .*? lets anything follow the id, such as "/photo/123/sunset", and this also covers
     * comment paths.
     */
    private static final String PHOTO_REGEX = "^/photo/\\d+.*?";
    private static final String COMMENT_REGEX = "^/photo/\\d+/comment/\\d+/?$";
    private static final String USER_GALLERY_REGEX = "^/user/\\d+/gallery/\\d+/?";
    private static final String USER_GALLERY_PHOTO_REGEX = "^/user/\\d+/gallery/\\d+/photo/\\d+/?$";
    private static final String USERNAME_GALLERY_REGEX = "^/.+/galleries/.+/?$";
    private static final String PRIVATE_GALLERY_REGEX = "^/g/\\d+.*?";


    /**
     * Only presentPhoto launches through this listener; every other route starts activities
     * directly through mContext.
     */
    public interface DeepLinkListener {

        public void launchActivityWithIntent(Intent intent);

    }

    private Context mContext;
    private DeepLinkListener mDeepLinkListener;
    /**
     * Single-segment paths listed here get the bad-link toast instead of being looked up as
     * usernames.
     */
    private final List<String> mSingleSegmentBlacklist;
    private final List<String> mDiscoverIds;

    public DeepLinkHelper(Context context, DeepLinkListener deepLinkListener) {
        mContext = context;
        mDeepLinkListener = deepLinkListener;

        Resources res = mContext.getResources();
        mSingleSegmentBlacklist =
            Arrays.asList(res.getStringArray(R.array.deeplink_single_segment_blacklist));
        mDiscoverIds = Arrays.asList(res.getStringArray(R.array.discover_ids));
    }

    public void handleUniversalURL(Uri url) {
        // URLs with any other host are ignored silently, without a toast.
        if (url != null && url.getHost().equals("photos.example")) {

            List<String> pathSegments = url.getPathSegments();
            String path = url.getPath();

            if (path.matches(USER_REGEX)) {
                handleUserPath(pathSegments);
            } else if (path.matches(SINGLE_SEGMENT_REGEX)) {
                handleSingleSegmentPath(pathSegments.get(0));
            } else if (path.matches(COMMENT_REGEX)) {
                handleCommentPath(pathSegments);
            } else if (path.matches(PHOTO_REGEX)) {
                handlePhotoPath(pathSegments);
            } else if (path.matches(USER_GALLERY_REGEX)) {
                handleUserGalleryPath(pathSegments);
            } else if (path.matches(USERNAME_GALLERY_REGEX)) {
                handleUsernameGalleryPath(pathSegments);
            } else if (path.matches(USER_GALLERY_PHOTO_REGEX)) {
                handleUserGalleryPhotoPath(pathSegments);
            } else if (path.matches(PRIVATE_GALLERY_REGEX)) {
                handlePrivateGallery(pathSegments);
            } else {
                Toast.makeText(mContext, R.string.bad_deeplink, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void handleUserPath(List<String> pathSegments) {
        // getPathSegments drops empty segments, so for "/user/42/" index 1 is "42". Digits beyond
        // the int range throw NumberFormatException.
        int userId = Integer.valueOf(pathSegments.get(1));
        presentUser(userId);
    }

    private void handleSingleSegmentPath(String pathSegment) {
        // The blacklist is checked first, so a segment that appears in both arrays gets the toast.
        if (mSingleSegmentBlacklist.contains(pathSegment)) {
            Toast.makeText(mContext, R.string.bad_deeplink, Toast.LENGTH_LONG).show();
        } else if (mDiscoverIds.contains(pathSegment)) {
            DiscoverItem discoverItem = DiscoverItem.fromFeatureName(pathSegment);
            // If the feature name resolves to nothing, nothing is shown and no toast appears.
            if (discoverItem != null) {
                presentDiscoverItem(discoverItem);
            }
        } else {
            // Any other segment is treated as a username. Both callbacks are observed on the main
            // thread, so the toast and the navigation run on the UI thread.
            RestManager.getSharedInstance().getUser(pathSegment)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    (UserResult userResult) -> presentUser(userResult.getUser().getId()),
                    throwable -> Toast.makeText(mContext, R.string.bad_deeplink, Toast.LENGTH_LONG)
                        .show());
        }
    }

    private void handleCommentPath(List<String> pathSegments) {
        int photoId = Integer.parseInt(pathSegments.get(1));
        // "/photo/7/comment/9" splits into ["photo","7","comment","9"], so the photo id is at
        // index 1 and the comment id is at index 3.
        int commentId = Integer.parseInt(pathSegments.get(3));
        presentComment(photoId, commentId);
    }

    private void handlePhotoPath(List<String> pathSegments) {
        int photoId = Integer.parseInt(pathSegments.get(1));
        presentPhoto(photoId);
    }

    private void handleUserGalleryPath(List<String> pathSegments) {
        int userId = Integer.parseInt(pathSegments.get(1));
        int galleryId = Integer.parseInt(pathSegments.get(3));
        presentGallery(userId, galleryId);
    }

    private void handleUsernameGalleryPath(List<String> pathSegments) {
        // For "/jane/galleries/summer", the username is at index 0 and the gallery's custom path
        // is at index 2.
        String username = pathSegments.get(0);
        String galleryCustomPath = pathSegments.get(2);
        presentGallery(username, galleryCustomPath);
    }

    private void handleUserGalleryPhotoPath(List<String> pathSegments) {
        // In "/user/1/gallery/2/photo/3" the photo id sits at index 5; the user and gallery ids
        // are not used.
        int photoId = Integer.parseInt(pathSegments.get(5));
        presentPhoto(photoId);
    }

    private void handlePrivateGallery(List<String> pathSegments) {
        // The segment after "/g/" starts with digits but is passed on as a string, so "/g/123abc"
        // yields "123abc".
        presentGallery(pathSegments.get(1));
    }

    private void presentUser(int userId) {
        Bundle args = ProfileFragment.makeArgs(userId, null);
        FragmentStackActivity.startInstance(mContext, ProfileFragment.class, args);
    }

    private void presentPhoto(int photoId) {
        Intent i = new Intent(mContext, FocusViewActivity.class);
        i.putExtra(FocusViewActivity.INITIAL_PHOTO_ID_KEY, photoId);
        i.putExtra(FocusViewActivity.SHOULD_PAGINATE_KEY, false);
        mDeepLinkListener.launchActivityWithIntent(i);
    }

    private void presentDiscoverItem(@NonNull DiscoverItem discoverItem) {
        Bundle args = PhotosHeaderFragment.makeArgs(discoverItem.toDiscoverItemV2());
        FragmentStackActivity.startInstance(mContext, PhotosHeaderFragment.class, args);
    }

    private void presentComment(int photoId, int commentId) {
        //TODO: Implement navigating to a comment
        presentPhoto(photoId);
    }

    /**
     * The lookup takes the gallery's path form, so "/galleries/" is prefixed to the name. On
     * success, control continues in presentGallery(Gallery).
     */
    private void presentGallery(String username, String galleryName) {
        RestManager.getSharedInstance()
            .getGalleryFromPath(username, "/galleries/" + galleryName)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                (GalleryResult galleryResult) -> presentGallery(galleryResult.getGallery()),
                throwable -> Toast
                    .makeText(mContext, R.string.network_error, Toast.LENGTH_LONG)
                    .show());
    }

    private void presentGallery(int userId, int galleryId) {
        FragmentStackActivity.startInstance(
            mContext, GalleryDetailFragment.class, GalleryDetailFragment.newArgs(userId, galleryId));
    }

    /**
     * Both asynchronous lookups end here, using the user id and gallery id carried by the fetched
     * gallery.
     */
    private void presentGallery(Gallery gallery) {
        Bundle args = GalleryDetailFragment.newArgs(gallery.getUserId(), gallery.getId());
        FragmentStackActivity.startInstance(mContext, GalleryDetailFragment.class, args);
    }

    private void presentGallery(String id) {
        RestManager.getSharedInstance().getGallery(id).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                (GalleryResult galleryResult) -> presentGallery(galleryResult.getGallery()),
                throwable -> Toast
                    .makeText(mContext, R.string.network_error, Toast.LENGTH_LONG)
                    .show());
    }
}
