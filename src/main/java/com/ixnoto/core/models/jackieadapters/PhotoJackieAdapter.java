/*
 * Merges a freshly fetched photo into the cached copy of the same photo, as the disk cache's item
 * adapter. It starts from the new photo and copies fields back from the old one only where the new
 * one looks unfilled: null objects, empty lists, zero counts or a false show flag. The photo's
 * user is merged the same way through UserJackieAdapter.mergeUsers.
 */
package com.ixnoto.core.models.jackieadapters;

import com.ixnoto.core.models.Photo;
import com.ixnoto.core.models.PhotoBuilder;
import com.ixnoto.core.models.User;

import app.diskcache.ItemAdapter;

public class PhotoJackieAdapter implements ItemAdapter<Photo> {
    @Override
    public Photo adapt(Photo oldPhoto, Photo newPhoto) {

        // With nothing cached, the new photo is used unchanged.
        if (oldPhoto == null) {
            return newPhoto;
        }

        User mergedUser = UserJackieAdapter.mergeUsers(oldPhoto.getUser(), newPhoto.getUser());
        PhotoBuilder builder = newPhoto.toBuilder();
        builder.user(mergedUser);

        // Comments are restored only when the new list is null or empty and the old one has
        // entries.
        if ((newPhoto.getComments() == null || newPhoto.getComments().isEmpty())
            && (oldPhoto.getComments() != null && !oldPhoto.getComments().isEmpty())) {
            builder.comments(oldPhoto.getComments());
        }

        if (newPhoto.getCameraInfo() == null && oldPhoto.getCameraInfo() != null) {
            builder.cameraInfo(oldPhoto.getCameraInfo());
        }

        if (newPhoto.getLensInfo() == null && oldPhoto.getLensInfo() != null) {
            builder.lensInfo(oldPhoto.getLensInfo());
        }

        // A null new list takes the old one even if that is also null; an empty new list is
        // replaced only by a non-empty old one.
        if (newPhoto.getLikedBy() == null
            || (newPhoto.getLikedBy().isEmpty() && oldPhoto.getLikedBy() != null && !oldPhoto.getLikedBy().isEmpty())) {
            builder.likedBy(oldPhoto.getLikedBy());
        }

        if (newPhoto.getResolvedAddress() == null && oldPhoto.getResolvedAddress() != null) {
            builder.resolvedAddress(oldPhoto.getResolvedAddress());
        }

        if (newPhoto.getName() == null && oldPhoto.getName() != null) {
            builder.name(oldPhoto.getName());
        }

        if (newPhoto.getCreatedAt() == null && oldPhoto.getCreatedAt() != null) {
            builder.createdAt(oldPhoto.getCreatedAt());
        }
        if (newPhoto.getLikesCount() == 0 && oldPhoto.getLikesCount() != 0) {
            builder.likesCount(oldPhoto.getLikesCount());
        }
        // Lets a drop of exactly one stand: with old 1 and new 0, the check above restores 1 and
        // this resets it to 0.
        if (newPhoto.getLikesCount() == oldPhoto.getLikesCount() - 1) {
            builder.likesCount(newPhoto.getLikesCount());
        }
        if (newPhoto.getCommentAndReplyCount() == 0 && oldPhoto.getCommentAndReplyCount() != 0) {
            builder.commentAndReplyCount(oldPhoto.getCommentAndReplyCount());
        }
        // Same rule as for likes: a count falling by one, such as 1 to 0, is kept.
        if (newPhoto.getCommentAndReplyCount() == oldPhoto.getCommentAndReplyCount() - 1) {
            builder.commentAndReplyCount(newPhoto.getCommentAndReplyCount());
        }
        // A true show flag on the cached photo survives a fetch that reports false.
        if (!newPhoto.getUserClickShowNsfw() && oldPhoto.getUserClickShowNsfw()) {
            builder.userClickShowNsfw(true);
        }
        // Won quests are copied back only when the new data marks the photo as a quest winner.
        if (newPhoto.getQuestWinner() && newPhoto.getWonQuests() == null && oldPhoto.getWonQuests() != null) {
            builder.wonQuests(oldPhoto.getWonQuests());
        }
        return builder.build();
    }
}
