/*
 * Merges a new Photo onto a cached one by starting from a builder copy of the new photo, setting
 * the owner from UserJackieAdapter.mergeUsers, and restoring each field that the new data left
 * null, empty or zero from the old photo.
 */
package com.ixnoto.network.models.jackieadapters;

import com.ixnoto.sdk.models.Photo;
import com.ixnoto.sdk.models.PhotoBuilder;
import com.ixnoto.sdk.models.User;

import app.core.jackie.api.JackieAdapter;

public class PhotoJackieAdapter implements JackieAdapter<Photo> {
    @Override
    public Photo adapt(Photo oldData, Photo newData) {
        if (oldData == null) {
            return newData;
        }

        // mergeUsers handles a null user on either side, so this line needs no null checks of its
        // own.
        User mergedUser = UserJackieAdapter.mergeUsers(oldData.getUser(), newData.getUser());

        PhotoBuilder builder = newData.toBuilder();
        builder.user(mergedUser);

        // Old comments are restored only when the new list is null or empty and the old list has
        // at least one entry.
        if ((newData.getComments() == null || newData.getComments().isEmpty())
                && (oldData.getComments() != null && !oldData.getComments().isEmpty())) {
            builder.comments(oldData.getComments());
        }
        if (newData.getCameraInfo() == null && oldData.getCameraInfo() != null) {
            builder.cameraInfo(oldData.getCameraInfo());
        }
        if (newData.getLensInfo() == null && oldData.getLensInfo() != null) {
            builder.lensInfo(oldData.getLensInfo());
        }
        // A null new likedBy always takes the old list, even when that list is also null; an empty
        // new list is replaced only by a non-empty old one.
        if (newData.getLikedBy() == null || (
                newData.getLikedBy().isEmpty() &&
                        (oldData.getLikedBy() != null && !oldData.getLikedBy().isEmpty()))) {
            builder.likedBy(oldData.getLikedBy());
        }
        if (newData.getResolvedAddress() == null && oldData.getResolvedAddress() != null) {
            builder.resolvedAddress(oldData.getResolvedAddress());
        }
        if (newData.getName() == null && oldData.getName() != null) {
            builder.name(oldData.getName());
        }
        if (newData.getCreatedAt() == null && oldData.getCreatedAt() != null) {
            builder.createdAt(oldData.getCreatedAt());
        }
        // A count of zero counts as missing, so a new zero cannot replace a non-zero cached count:
        // old 5 and new 0 give 5.
        if (newData.getLikesCount() == 0 && oldData.getLikesCount() != 0) {
            builder.likesCount(oldData.getLikesCount());
        }
        if (newData.getCommentAndReplyCount() == 0 && oldData.getCommentAndReplyCount() != 0) {
            builder.commentAndReplyCount(oldData.getCommentAndReplyCount());
        }

        return builder.build();
    }
}
