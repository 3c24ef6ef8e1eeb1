package app.foryou.listeners;

import android.view.View;

import com.ixnoto.core.models.Photo;
import com.ixnoto.core.models.User;

/**
 * Callbacks for every action on a photo card; like and unlike are separate methods, while
 * visibility reports its new state as a flag.
 */
public interface PhotoCardListener {
    void onUserClick(User user);

    void onUserAvatarClick(User user, View view);

    void onPhotoMenuClick(View view, Photo photo);

    void onUserFollowClick(User user);

    void onPhotoImageClick(View view, Photo photo);

    void onPhotoLike(Photo photo);

    void onPhotoUnlike(Photo photo);

    void onPhotoShareClick(View view, Photo photo);

    void onPhotoCommentClick(Photo photo);

    void onPhotoFavoriteClick(Photo photo);

    void onPhotoHideClick(Photo photo);

    void onPhotoReportClick(Photo photo);

    void onPhotoDeleteClick(Photo photo);

    void onPhotoEditClick(Photo photo);

    void onPhotoVisibilityChanged(Photo photo, boolean visible);
}
