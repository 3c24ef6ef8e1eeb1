/*
 * Methods that take a View receive the view that raised the event; the others act only on the
 * model.
 */
package app.foryou.listeners;

import android.view.View;

import com.ixnoto.core.models.Photo;
import com.ixnoto.core.models.User;

/**
 * Callbacks for every action on a photo card: its clicks and the items of its menu.
 */
public interface PhotoCardListener {
    void onUserClick(User user);

    void onUserMenuClick(User user, View view);

    void onPhotoLike(View view, Photo photo);

    void onUserFollow(User user);

    void onPhotoOpenFocus(View view, Photo photo);

    void onPhotoViewed(View view, Photo photo);

    void onPhotoReport(Photo photo);

    void onPhotoAddToGallery(Photo photo);

    void onPhotoEdit(Photo photo);

    void onPhotoShare(Photo photo);

    void onPhotoAuthorClick(Photo photo);

    void onPhotoComment(Photo photo);

    void onPhotoSetAsCover(Photo photo);

    void onPhotoDelete(Photo photo);

    /**
     * Unlike onPhotoDelete, this passes a profileOnly flag along with the photo, and the
     * implementer decides what the flag changes.
     */
    void onPhotoRemoveConfirm(Photo photo, boolean profileOnly);
}
