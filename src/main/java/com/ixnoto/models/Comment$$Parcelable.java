/*
 * Packs a Comment and everything it reaches into an Android Parcel and rebuilds it on the other
 * side, as a Parceler ParcelWrapper. Construction from a Parcel reads a presence marker and then
 * readComment, while writeToParcel writes the marker and then writeComment. Each read helper
 * consumes values in exactly the order its matching write helper produces them, so the two sides
 * must change together. Comments, photos and users nest: a comment's replies and its photo's
 * comments both recurse into the comment helpers. Nullable references and collections are preceded
 * by an int, where -1 means null.
 */
package com.ixnoto.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.ParcelWrapper;

public class Comment$$Parcelable implements Parcelable, ParcelWrapper<Comment> {
    /**
     * The wrapped comment; it may be null, which is encoded as the single int -1.
     */
    private Comment comment;

    public Comment$$Parcelable(Parcel parcel) {
        super();
        // Mirrors writeToParcel: -1 means the wrapped comment was null, and anything else means a
        // full comment follows.
        if (parcel.readInt() == -1) {
            comment = null;
        } else {
            comment = readComment(parcel);
        }
    }

    /**
     * Keeps the given instance as is, so getParcel returns the same object that was passed in.
     */
    public Comment$$Parcelable(Comment comment) {
        super();
        this.comment = comment;
    }

    @Override
    public void writeToParcel(Parcel out, int parcelableFlags) {
        // Writes one int before the body so the reader can tell a null comment from a present one.
        if (comment == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(1);
            writeComment(comment, out, parcelableFlags);
        }
    }

    /**
     * Reads fields in exactly the order writeComment writes them; adding, removing or reordering a
     * field on one side without the other shifts every later read.
     */
    private Comment readComment(Parcel in) {
        Comment result = new Comment();
        result.createdAt = in.readString();
        result.toWhomUserId = in.readInt();
        result.flagged = in.readInt() == 1;
        // result.replies
        int repliesSize = in.readInt();
        List<Comment> replies = null;
        // The count doubles as the null flag: -1 restores a null list, while 0 gives an empty
        // ArrayList, so null and empty survive the round trip as different values.
        if (repliesSize >= 0) {
            replies = new ArrayList<Comment>();
            for (int i = 0; i < repliesSize; i++) {
                Comment reply = null;
                // Each element has its own marker, and a null element is added as null so list
                // positions and size match what was written.
                if (in.readInt() == -1) {
                    reply = null;
                } else {
                    // Replies recurse into readComment, so a reply can carry its own replies to
                    // any depth that was written.
                    reply = readComment(in);
                }
                replies.add(reply);
            }
        }
        result.replies = replies;
        // result.photo
        Photo photo = null;
        if (in.readInt() == -1) {
            photo = null;
        } else {
            photo = readPhoto(in);
        }
        result.photo = photo;
        // result.id
        Integer id = null;
        // Boxed id: the writer emits -1 for null, or 1 followed by the value, so an id of 42 is
        // stored as the two ints 1 and 42; any negative marker is read as null.
        if (in.readInt() < 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        result.id = id;
        result.body = in.readString();
        // result.user
        User user = null;
        if (in.readInt() == -1) {
            user = null;
        } else {
            user = readUser(in);
        }
        result.user = user;
        // parentId is a primitive int and is written with no marker, so it is always present after
        // decoding.
        result.parentId = in.readInt();
        result.isReply = in.readInt() == 1;
        result.liked = in.readInt() == 1;
        return result;
    }

    /**
     * Follows writePhoto's field order; doubles, strings, ints and markers must be read with the
     * same Parcel method that wrote them.
     */
    private Photo readPhoto(Parcel in) {
        Photo result = new Photo();
        // result.highestRating
        result.highestRating = in.readDouble();
        result.iso = in.readString();
        // result.likedBy
        int likedBySize = in.readInt();
        List<Photo.User> likedBy = null;
        if (likedBySize >= 0) {
            likedBy = new ArrayList<Photo.User>();
            for (int i = 0; i < likedBySize; i++) {
                Photo.User likedByUser = null;
                if (in.readInt() == -1) {
                    likedByUser = null;
                } else {
                    likedByUser = readPhotoUser(in);
                }
                likedBy.add(likedByUser);
            }
        }
        result.likedBy = likedBy;
        result.latitude = in.readDouble();
        result.rating = in.readDouble();
        result.description = in.readString();
        result.lens = in.readString();
        result.liked = in.readInt() == 1;
        result.createdAt = in.readString();
        result.likesCount = in.readInt();
        // result.id
        Integer id = null;
        if (in.readInt() < 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        result.id = id;
        result.camera = in.readString();
        result.height = in.readInt();
        result.favorited = in.readInt() == 1;
        result.longitude = in.readDouble();
        // result.images
        int imagesSize = in.readInt();
        // Each map entry is a key marker and key, then a value marker and value, so both null keys
        // and null values are restored. Entries are re-inserted into a new HashMap.
        Map<Integer, ImageData> images = null;
        if (imagesSize >= 0) {
            images = new HashMap<Integer, ImageData>();
            for (int i = 0; i < imagesSize; i++) {
                Integer key = null;
                if (in.readInt() < 0) {
                    key = null;
                } else {
                    key = in.readInt();
                }
                ImageData imageData = null;
                if (in.readInt() == -1) {
                    imageData = null;
                } else {
                    imageData = readImageData(in);
                }
                images.put(key, imageData);
            }
        }
        result.images = images;
        // result.comments
        int commentsSize = in.readInt();
        List<Comment> comments = null;
        if (commentsSize >= 0) {
            comments = new ArrayList<Comment>();
            for (int i = 0; i < commentsSize; i++) {
                Comment photoComment = null;
                if (in.readInt() == -1) {
                    photoComment = null;
                } else {
                    // Comments on a photo loop back into readComment, so a comment can hold a
                    // photo that holds further comments.
                    photoComment = readComment(in);
                }
                comments.add(photoComment);
            }
        }
        result.comments = comments;
        // result.nsfw
        Boolean nsfw = null;
        // Three states: -1 gives null, otherwise a second int of 1 gives true and 0 gives false.
        if (in.readInt() < 0) {
            nsfw = null;
        } else {
            nsfw = in.readInt() == 1;
        }
        result.nsfw = nsfw;
        result.favoritesCount = in.readInt();
        result.commentAndReplyCount = in.readInt();
        // result.tags
        int tagsSize = in.readInt();
        List<String> tags = null;
        if (tagsSize >= 0) {
            tags = new ArrayList<String>();
            for (int i = 0; i < tagsSize; i++) {
                String tag = null;
                // Tags have no per-element marker; a null string is carried by Parcel's own string
                // encoding.
                tag = in.readString();
                tags.add(tag);
            }
        }
        result.tags = tags;
        result.shutterSpeed = in.readString();
        result.aperture = in.readString();
        result.timesViewed = in.readInt();
        result.width = in.readInt();
        result.name = in.readString();
        // result.user
        Photo.User user = null;
        if (in.readInt() == -1) {
            user = null;
        } else {
            user = readPhotoUser(in);
        }
        result.user = user;
        result.focalLength = in.readString();
        return result;
    }

    /**
     * Reads the four fields written by writePhotoUser; id here is a primitive int with no null
     * marker.
     */
    private Photo.User readPhotoUser(Parcel in) {
        Photo.User result = new Photo.User();
        result.userpicUrl = in.readString();
        result.coverUrl = in.readString();
        result.id = in.readInt();
        result.fullname = in.readString();
        return result;
    }

    /**
     * Reads the four fields written by writeImageData in the same order.
     */
    private ImageData readImageData(Parcel in) {
        ImageData result = new ImageData();
        result.size = in.readInt();
        result.format = in.readString();
        result.httpsUrl = in.readString();
        result.url = in.readString();
        return result;
    }

    /**
     * Mirrors writeUser; only id has a null marker, and the remaining primitives are read
     * directly.
     */
    private User readUser(Parcel in) {
        User result = new User();
        result.country = in.readString();
        result.firstname = in.readString();
        result.city = in.readString();
        result.avatarUrl = in.readString();
        result.about = in.readString();
        result.followingCount = in.readInt();
        result.lastname = in.readString();
        result.coverUrl = in.readString();
        result.upgradeStatus = in.readInt();
        result.authProvider = in.readInt();
        result.affection = in.readInt();
        result.following = in.readInt() == 1;
        result.avatarHttpsUrl = in.readString();
        result.showNsfw = in.readInt() == 1;
        // result.id
        Integer id = null;
        if (in.readInt() < 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        result.id = id;
        result.fullname = in.readString();
        result.userType = in.readInt();
        // result.followersCount
        result.followersCount = in.readInt();
        // result.contacts
        int contactsSize = in.readInt();
        Map<String, String> contacts = null;
        // Contacts entries are a key string followed by a value string, with no markers, repeated
        // contactsSize times.
        if (contactsSize >= 0) {
            contacts = new HashMap<String, String>();
            for (int i = 0; i < contactsSize; i++) {
                String key = null;
                key = in.readString();
                String value = null;
                value = in.readString();
                contacts.put(key, value);
            }
        }
        result.contacts = contacts;
        result.username = in.readString();
        result.thumbnailBackgroundUrl = in.readString();
        return result;
    }

    /**
     * Defines the byte layout that readComment consumes; the two must keep the same field
     * sequence.
     */
    private void writeComment(Comment comment, Parcel out, int parcelableFlags) {
        // comment.createdAt
        out.writeString(comment.createdAt);
        out.writeInt(comment.toWhomUserId);
        out.writeInt(comment.flagged ? 1 : 0);
        // comment.replies
        if (comment.replies == null) {
            out.writeInt(-1);
        } else {
            // Writes the element count so the reader knows how many marker-and-element pairs to
            // consume.
            out.writeInt(comment.replies.size());
            for (Comment reply : comment.replies) {
                // A null reply is kept as a -1 marker instead of being skipped, which keeps the
                // reader's count in step.
                if (reply == null) {
                    out.writeInt(-1);
                } else {
                    out.writeInt(1);
                    writeComment(reply, out, parcelableFlags);
                }
            }
        }
        // comment.photo
        if (comment.photo == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(1);
            writePhoto(comment.photo, out, parcelableFlags);
        }
        // comment.id
        if (comment.id == null) {
            // Null id becomes a single -1; a present id becomes 1 and then the value, two ints in
            // total.
            out.writeInt(-1);
        } else {
            out.writeInt(1);
            out.writeInt(comment.id);
        }
        out.writeString(comment.body);
        // comment.user
        if (comment.user == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(1);
            writeUser(comment.user, out, parcelableFlags);
        }
        out.writeInt(comment.parentId);
        out.writeInt(comment.isReply ? 1 : 0);
        out.writeInt(comment.liked ? 1 : 0);
    }

    /**
     * Defines the layout readPhoto consumes; each block writes its marker or count before any
     * content.
     */
    private void writePhoto(Photo photo, Parcel out, int parcelableFlags) {
        // photo.highestRating
        out.writeDouble(photo.highestRating);
        out.writeString(photo.iso);
        // photo.likedBy
        if (photo.likedBy == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(photo.likedBy.size());
            for (Photo.User likedByUser : photo.likedBy) {
                if (likedByUser == null) {
                    out.writeInt(-1);
                } else {
                    out.writeInt(1);
                    writePhotoUser(likedByUser, out, parcelableFlags);
                }
            }
        }
        out.writeDouble(photo.latitude);
        out.writeDouble(photo.rating);
        out.writeString(photo.description);
        out.writeString(photo.lens);
        out.writeInt(photo.liked ? 1 : 0);
        out.writeString(photo.createdAt);
        out.writeInt(photo.likesCount);
        // photo.id
        if (photo.id == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(1);
            out.writeInt(photo.id);
        }
        out.writeString(photo.camera);
        out.writeInt(photo.height);
        out.writeInt(photo.favorited ? 1 : 0);
        out.writeDouble(photo.longitude);
        // photo.images
        if (photo.images == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(photo.images.size());
            // Entries are written in the map's iteration order; the reader inserts into a HashMap,
            // so it does not rely on that order.
            for (Map.Entry<Integer, ImageData> entry : photo.images.entrySet()) {
                Integer key = entry.getKey();
                if (key == null) {
                    out.writeInt(-1);
                } else {
                    out.writeInt(1);
                    out.writeInt(key);
                }
                ImageData imageData = entry.getValue();
                if (imageData == null) {
                    out.writeInt(-1);
                } else {
                    out.writeInt(1);
                    writeImageData(imageData, out, parcelableFlags);
                }
            }
        }
        // photo.comments
        if (photo.comments == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(photo.comments.size());
            for (Comment photoComment : photo.comments) {
                if (photoComment == null) {
                    out.writeInt(-1);
                } else {
                    out.writeInt(1);
                    writeComment(photoComment, out, parcelableFlags);
                }
            }
        }
        // photo.nsfw
        if (photo.nsfw == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(1);
            // Boolean fields are stored as 1 or 0; nsfw first gets the 1 presence marker because
            // it is a nullable Boolean.
            out.writeInt(photo.nsfw ? 1 : 0);
        }
        out.writeInt(photo.favoritesCount);
        out.writeInt(photo.commentAndReplyCount);
        // photo.tags
        if (photo.tags == null) {
            out.writeInt(-1);
        } else {
            // Tags are written as a count and then plain strings, matching the marker-free loop in
            // readPhoto.
            out.writeInt(photo.tags.size());
            for (String tag : photo.tags) {
                out.writeString(tag);
            }
        }
        out.writeString(photo.shutterSpeed);
        out.writeString(photo.aperture);
        out.writeInt(photo.timesViewed);
        out.writeInt(photo.width);
        out.writeString(photo.name);
        // photo.user
        if (photo.user == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(1);
            writePhotoUser(photo.user, out, parcelableFlags);
        }
        out.writeString(photo.focalLength);
    }

    /**
     * Used for both likedBy entries and a photo's owner; callers write the presence marker before
     * calling it.
     */
    private void writePhotoUser(Photo.User user, Parcel out, int parcelableFlags) {
        out.writeString(user.userpicUrl);
        out.writeString(user.coverUrl);
        out.writeInt(user.id);
        out.writeString(user.fullname);
    }

    private void writeImageData(ImageData imageData, Parcel out, int parcelableFlags) {
        out.writeInt(imageData.size);
        out.writeString(imageData.format);
        out.writeString(imageData.httpsUrl);
        out.writeString(imageData.url);
    }

    /**
     * Defines the layout readUser consumes; counters and flags are written as ints, and only id
     * carries a null marker.
     */
    private void writeUser(User user, Parcel out, int parcelableFlags) {
        out.writeString(user.country);
        out.writeString(user.firstname);
        out.writeString(user.city);
        out.writeString(user.avatarUrl);
        out.writeString(user.about);
        out.writeInt(user.followingCount);
        out.writeString(user.lastname);
        out.writeString(user.coverUrl);
        out.writeInt(user.upgradeStatus);
        out.writeInt(user.authProvider);
        out.writeInt(user.affection);
        out.writeInt(user.following ? 1 : 0);
        out.writeString(user.avatarHttpsUrl);
        out.writeInt(user.showNsfw ? 1 : 0);
        // user.id
        if (user.id == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(1);
            out.writeInt(user.id);
        }
        out.writeString(user.fullname);
        out.writeInt(user.userType);
        out.writeInt(user.followersCount);
        // user.contacts
        if (user.contacts == null) {
            out.writeInt(-1);
        } else {
            // Writes the count, then each entry as key and value strings, for readUser's loop.
            out.writeInt(user.contacts.size());
            for (Map.Entry<String, String> entry : user.contacts.entrySet()) {
                out.writeString(entry.getKey());
                out.writeString(entry.getValue());
            }
        }
        out.writeString(user.username);
        out.writeString(user.thumbnailBackgroundUrl);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the wrapped comment, which is null when the parcel carried the -1 marker.
     */
    @Override
    public Comment getParcel() {
        return comment;
    }

    /**
     * Android finds this public static CREATOR field to rebuild Comment$$Parcelable instances from
     * a Parcel.
     */
    public static final Creator$$0 CREATOR = new Creator$$0();

    private static final class Creator$$0 implements Creator<Comment$$Parcelable> {
        @Override
        public Comment$$Parcelable createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads the null marker and then the
            // comment fields.
            return new Comment$$Parcelable(in);
        }

        @Override
        public Comment$$Parcelable[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new Comment$$Parcelable[size];
        }
    }
}
