/*
 * Turns a Photo and everything reachable from it into a flat Parcel stream and rebuilds it again.
 * writeToParcel and the Parcel constructor each handle a top-level null marker. They then hand off
 * to paired helpers: writePhoto/readPhoto, writePhotoUser/readPhotoUser,
 * writeImageData/readImageData, writeComment/readComment and writeUser/readUser. Each reader must
 * consume values in exactly the order its writer emitted them, because the stream carries no field
 * names. Comments can hold a photo and photos hold comments, so the comment and photo helpers call
 * one another, and the comment helpers call themselves for replies.
 */
package com.ixnoto.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Wraps one Photo, possibly null, as a Parcelable; the ParcelWrapper side hands the wrapped object
 * back through getParcel.
 */
public class Photo$$Parcelable
    implements Parcelable, ParcelWrapper<com.ixnoto.models.Photo>
{

  /**
   * The wrapped photo; set once by either constructor and returned unchanged by getParcel.
   */
  private com.ixnoto.models.Photo photo;

  /**
   * Wraps an existing photo for writing; null is allowed and is written as a lone -1 marker.
   */
  public Photo$$Parcelable(com.ixnoto.models.Photo photo) {
    this.photo = photo;
  }

  
  /**
   * Android looks this static field up by name to rebuild instances from a Parcel, so it must stay
   * public, static and named CREATOR.
   */
  public static final Parcelable.Creator<Photo$$Parcelable> CREATOR = new Parcelable.Creator<Photo$$Parcelable>() {
        @SuppressWarnings({
          "unchecked"
        })
        public Photo$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new Photo$$Parcelable(parcel$$0);
        }

        public Photo$$Parcelable[] newArray(int size) {
            // Returns an array of nulls of the requested length, as the Parcelable contract
            // expects.
            return new Photo$$Parcelable[size];
        }
    };

  
  /**
   * Reads the leading marker: -1 means the wrapped photo was null, and any other value means a
   * full photo record follows. Example: a stream starting with -1 yields a wrapper whose getParcel
   * returns null and consumes only one int.
   */
  public Photo$$Parcelable(Parcel parcel$$0) {
    com.ixnoto.models.Photo photo$$0;
    if (parcel$$0.readInt() == -1) {
      photo$$0 = null;
    } else {
      photo$$0 = readPhoto(parcel$$0);
    }
    photo = photo$$0;
  }

  /**
   * Writes 1 before the photo body so the reader's == -1 test can tell the two cases apart; the
   * rest of the layout is defined by writePhoto.
   */
  public void writeToParcel(Parcel parcel$$0, int flags) {
    if (photo == null) {
      parcel$$0 .writeInt(-1);
    } else {
      parcel$$0.writeInt(1);
      writePhoto(photo, parcel$$0, flags);
    }
  }

  /**
   * Returns 0 because only plain values, not file descriptors, are written.
   */
  public int describeContents() {
    return 0;
  }

  public com.ixnoto.models.Photo getParcel() {
    return photo;
  }

  /**
   * Rebuilds a Photo by reading fields in the same order writePhoto wrote them, from highestRating
   * to focalLength. Changing the order on one side only shifts every later read onto the wrong
   * field.
   */
  private com.ixnoto.models.Photo readPhoto(Parcel parcel$$0) {
    java.util.HashMap<java.lang.Integer, com.ixnoto.models.ImageData> map$$0;
    java.util.ArrayList<com.ixnoto.models.Photo.User> list$$0;
    java.lang.Integer integer$$0;
    java.lang.Boolean boolean$$0;
    com.ixnoto.models.Photo photo$$1 = new com.ixnoto.models.Photo();
    photo$$1.highestRating = parcel$$0.readDouble();
    photo$$1.iso = parcel$$0 .readString();
    // Collection length, or -1 for a null list; any negative value is taken as null, and 0 yields
    // an empty list rather than null.
    int int$$0 = parcel$$0 .readInt();
    if (int$$0 < 0) {
      list$$0 = null;
    } else {
      list$$0 = new java.util.ArrayList<com.ixnoto.models.Photo.User>();
      for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
        com.ixnoto.models.Photo.User user$$0;
        // Each list slot has its own marker, so null users inside the list come back as null
        // entries at the same index. Example: the ints 2, 1, four user fields, -1 give a
        // two-element list whose second element is null.
        if (parcel$$0.readInt() == -1) {
          user$$0 = null;
        } else {
          user$$0 = readPhotoUser(parcel$$0);
        }
        list$$0 .add(user$$0);
      }
    }
    photo$$1.likedBy = list$$0;
    photo$$1.latitude = parcel$$0 .readDouble();
    photo$$1.rating = parcel$$0 .readDouble();
    photo$$1.description = parcel$$0 .readString();
    photo$$1.lens = parcel$$0 .readString();
    // Booleans travel as ints; only 1 reads back as true.
    photo$$1.liked = parcel$$0 .readInt() == 1;
    photo$$1.createdAt = parcel$$0 .readString();
    photo$$1.likesCount = parcel$$0 .readInt();
    // Boxed Integer fields use a presence int first: negative means null, otherwise the value
    // follows in the next int. Example: 1, 42 sets id to 42, while a lone -1 sets id to null.
    int int$$2 = parcel$$0 .readInt();
    if (int$$2 < 0) {
      integer$$0 = null;
    } else {
      integer$$0 = parcel$$0 .readInt();
    }
    photo$$1.id = integer$$0;
    photo$$1.camera = parcel$$0 .readString();
    photo$$1.height = parcel$$0 .readInt();
    photo$$1.favorited = parcel$$0 .readInt() == 1;
    photo$$1.longitude = parcel$$0 .readDouble();
    // Map of image data keyed by size: a count, then for each entry a key presence int with an
    // optional key, then a value marker with an optional ImageData body. Entries go into a new
    // HashMap, so the order they were written in does not matter.
    int int$$3 = parcel$$0 .readInt();
    if (int$$3 < 0) {
      map$$0 = null;
    } else {
      map$$0 = new java.util.HashMap<java.lang.Integer, com.ixnoto.models.ImageData>();
      for (int int$$4 = 0; int$$4 < int$$3; int$$4++) {
        java.lang.Integer integer$$1;
        com.ixnoto.models.ImageData imageData$$0;
        int int$$5 = parcel$$0 .readInt();
        if (int$$5 < 0) {
          integer$$1 = null;
        } else {
          integer$$1 = parcel$$0 .readInt();
        }
        if (parcel$$0.readInt() == -1) {
          imageData$$0 = null;
        } else {
          imageData$$0 = readImageData(parcel$$0);
        }
        map$$0 .put(integer$$1, imageData$$0);
      }
    }
    photo$$1.images = map$$0;
    int int$$6 = parcel$$0 .readInt();
    java.util.ArrayList<com.ixnoto.models.Comment> list$$1;
    if (int$$6 < 0) {
      list$$1 = null;
    } else {
      list$$1 = new java.util.ArrayList<com.ixnoto.models.Comment>();
      for (int int$$7 = 0; int$$7 < int$$6; int$$7++) {
        com.ixnoto.models.Comment comment$$0;
        if (parcel$$0.readInt() == -1) {
          comment$$0 = null;
        } else {
          comment$$0 = readComment(parcel$$0);
        }
        list$$1 .add(comment$$0);
      }
    }
    photo$$1.comments = list$$1;
    // nsfw has three states: negative means null, otherwise the next int is 1 for true and
    // anything else for false.
    int int$$8 = parcel$$0 .readInt();
    if (int$$8 < 0) {
      boolean$$0 = null;
    } else {
      boolean$$0 = parcel$$0 .readInt() == 1;
    }
    photo$$1.nsfw = boolean$$0;
    photo$$1.favoritesCount = parcel$$0 .readInt();
    photo$$1.commentAndReplyCount = parcel$$0 .readInt();
    // Tags carry no per-item marker; each string is read directly after the count.
    int int$$9 = parcel$$0 .readInt();
    java.util.ArrayList<java.lang.String> list$$2;
    if (int$$9 < 0) {
      list$$2 = null;
    } else {
      list$$2 = new java.util.ArrayList<java.lang.String>();
      for (int int$$10 = 0; int$$10 < int$$9; int$$10++) {
        list$$2 .add(parcel$$0 .readString());
      }
    }
    photo$$1.tags = list$$2;
    photo$$1.shutterSpeed = parcel$$0 .readString();
    photo$$1.aperture = parcel$$0 .readString();
    photo$$1.timesViewed = parcel$$0 .readInt();
    photo$$1.width = parcel$$0 .readInt();
    photo$$1.name = parcel$$0 .readString();
    com.ixnoto.models.Photo.User user$$1;
    // The owner uses the short Photo.User shape, not the full User read by readUser.
    if (parcel$$0.readInt() == -1) {
      user$$1 = null;
    } else {
      user$$1 = readPhotoUser(parcel$$0);
    }
    photo$$1.user = user$$1;
    photo$$1.focalLength = parcel$$0 .readString();
    return photo$$1;
  }

  /**
   * Reads the four Photo.User fields in writePhotoUser's order; id is a primitive int, so it has
   * no presence marker.
   */
  private com.ixnoto.models.Photo.User readPhotoUser(Parcel parcel$$1) {
    com.ixnoto.models.Photo.User user$$2 = new com.ixnoto.models.Photo.User();
    user$$2.userpicUrl = parcel$$1 .readString();
    user$$2.coverUrl = parcel$$1 .readString();
    user$$2.id = parcel$$1 .readInt();
    user$$2.fullname = parcel$$1 .readString();
    return user$$2;
  }

  /**
   * Reads one ImageData body; the caller has already consumed its presence marker.
   */
  private com.ixnoto.models.ImageData readImageData(Parcel parcel$$2) {
    com.ixnoto.models.ImageData imageData$$1 = new com.ixnoto.models.ImageData();
    imageData$$1.size = parcel$$2 .readInt();
    imageData$$1.format = parcel$$2 .readString();
    imageData$$1.httpsUrl = parcel$$2 .readString();
    imageData$$1.url = parcel$$2 .readString();
    return imageData$$1;
  }

  /**
   * Rebuilds a Comment, recursing into readComment for each reply and into readPhoto for the
   * attached photo, so nested reply trees are read depth first in the order writeComment emitted
   * them.
   */
  private com.ixnoto.models.Comment readComment(Parcel parcel$$3) {
    java.util.ArrayList<com.ixnoto.models.Comment> list$$3;
    java.lang.Integer integer$$2;
    com.ixnoto.models.Comment comment$$1 = new com.ixnoto.models.Comment();
    comment$$1.createdAt = parcel$$3 .readString();
    comment$$1.toWhomUserId = parcel$$3 .readInt();
    comment$$1.flagged = parcel$$3 .readInt() == 1;
    int int$$11 = parcel$$3 .readInt();
    if (int$$11 < 0) {
      list$$3 = null;
    } else {
      list$$3 = new java.util.ArrayList<com.ixnoto.models.Comment>();
      for (int int$$12 = 0; int$$12 < int$$11; int$$12++) {
        com.ixnoto.models.Comment comment$$2;
        if (parcel$$3.readInt() == -1) {
          comment$$2 = null;
        } else {
          comment$$2 = readComment(parcel$$3);
        }
        list$$3 .add(comment$$2);
      }
    }
    comment$$1.replies = list$$3;
    com.ixnoto.models.Photo photo$$2;
    // A comment may carry its own photo, whose full record is nested inline here when the marker
    // is not -1.
    if (parcel$$3.readInt() == -1) {
      photo$$2 = null;
    } else {
      photo$$2 = readPhoto(parcel$$3);
    }
    comment$$1.photo = photo$$2;
    int int$$13 = parcel$$3 .readInt();
    if (int$$13 < 0) {
      integer$$2 = null;
    } else {
      integer$$2 = parcel$$3 .readInt();
    }
    comment$$1.id = integer$$2;
    comment$$1.body = parcel$$3 .readString();
    com.ixnoto.models.User user$$3;
    if (parcel$$3.readInt() == -1) {
      user$$3 = null;
    } else {
      user$$3 = readUser(parcel$$3);
    }
    comment$$1.user = user$$3;
    comment$$1.parentId = parcel$$3 .readInt();
    comment$$1.isReply = parcel$$3 .readInt() == 1;
    comment$$1.liked = parcel$$3 .readInt() == 1;
    return comment$$1;
  }

  /**
   * Reads a full User, whose layout differs from Photo.User: id is a boxed Integer with a presence
   * int, and contacts is a string-to-string map.
   */
  private com.ixnoto.models.User readUser(Parcel parcel$$4) {
    java.lang.Integer integer$$3;
    java.util.HashMap<java.lang.String, java.lang.String> map$$1;
    com.ixnoto.models.User user$$4 = new com.ixnoto.models.User();
    user$$4.country = parcel$$4 .readString();
    user$$4.firstname = parcel$$4 .readString();
    user$$4.city = parcel$$4 .readString();
    user$$4.avatarUrl = parcel$$4 .readString();
    user$$4.about = parcel$$4 .readString();
    user$$4.followingCount = parcel$$4 .readInt();
    user$$4.lastname = parcel$$4 .readString();
    user$$4.coverUrl = parcel$$4 .readString();
    user$$4.upgradeStatus = parcel$$4 .readInt();
    user$$4.authProvider = parcel$$4 .readInt();
    user$$4.affection = parcel$$4 .readInt();
    user$$4.following = parcel$$4 .readInt() == 1;
    user$$4.avatarHttpsUrl = parcel$$4 .readString();
    user$$4.showNsfw = parcel$$4 .readInt() == 1;
    int int$$14 = parcel$$4 .readInt();
    if (int$$14 < 0) {
      integer$$3 = null;
    } else {
      integer$$3 = parcel$$4 .readInt();
    }
    user$$4.id = integer$$3;
    user$$4.fullname = parcel$$4 .readString();
    user$$4.userType = parcel$$4 .readInt();
    user$$4.followersCount = parcel$$4 .readInt();
    int int$$15 = parcel$$4 .readInt();
    if (int$$15 < 0) {
      map$$1 = null;
    } else {
      map$$1 = new java.util.HashMap<java.lang.String, java.lang.String>();
      // Each contact entry is read as a key string followed by its value string, with no per-entry
      // markers.
      for (int int$$16 = 0; int$$16 < int$$15; int$$16++) {
        java.lang.String string$$0 = parcel$$4 .readString();
        java.lang.String string$$1 = parcel$$4 .readString();
        map$$1 .put(string$$0, string$$1 );
      }
    }
    user$$4.contacts = map$$1;
    user$$4.username = parcel$$4 .readString();
    user$$4.thumbnailBackgroundUrl = parcel$$4 .readString();
    return user$$4;
  }

  /**
   * Writes a photo field by field; this order defines the layout, and readPhoto must mirror it.
   * Nullable references are prefixed by -1 when null, and lists and maps otherwise by their size.
   */
  private void writePhoto(com.ixnoto.models.Photo photo$$3, Parcel parcel$$5, int flags$$0) {
    parcel$$5 .writeDouble(photo$$3.highestRating);
    parcel$$5 .writeString(photo$$3.iso);
    if (photo$$3.likedBy == null) {
      parcel$$5 .writeInt(-1);
    } else {
      // The size doubles as the non-null marker: an empty list writes 0, which readPhoto turns
      // back into an empty list.
      parcel$$5 .writeInt(photo$$3 .likedBy.size());
      for (com.ixnoto.models.Photo.User user$$5 : photo$$3 .likedBy) {
        if (user$$5 == null) {
          parcel$$5 .writeInt(-1);
        } else {
          parcel$$5.writeInt(1);
          writePhotoUser(user$$5, parcel$$5, flags$$0);
        }
      }
    }
    parcel$$5 .writeDouble(photo$$3.latitude);
    parcel$$5 .writeDouble(photo$$3.rating);
    parcel$$5 .writeString(photo$$3.description);
    parcel$$5 .writeString(photo$$3.lens);
    parcel$$5 .writeInt(photo$$3.liked ? 1 : 0);
    parcel$$5 .writeString(photo$$3.createdAt);
    parcel$$5 .writeInt(photo$$3.likesCount);
    // Boxed id: -1 when null, else 1 followed by the value, so the null case never reaches the
    // unboxing writeInt.
    if (photo$$3.id == null) {
      parcel$$5 .writeInt(-1);
    } else {
      parcel$$5 .writeInt(1);
      parcel$$5 .writeInt(photo$$3.id);
    }
    parcel$$5 .writeString(photo$$3.camera);
    parcel$$5 .writeInt(photo$$3.height);
    parcel$$5 .writeInt(photo$$3.favorited ? 1 : 0);
    parcel$$5 .writeDouble(photo$$3.longitude);
    if (photo$$3.images == null) {
      parcel$$5 .writeInt(-1);
    } else {
      parcel$$5 .writeInt(photo$$3 .images.size());
      // Each map entry writes its key flag and value marker separately, so a null key or a null
      // value survives the round trip.
      for (java.util.Map.Entry<java.lang.Integer, com.ixnoto.models.ImageData> entry$$0 : photo$$3 .images.entrySet()) {
        if (entry$$0.getKey() == null) {
          parcel$$5 .writeInt(-1);
        } else {
          parcel$$5 .writeInt(1);
          parcel$$5 .writeInt(entry$$0 .getKey());
        }
        if (entry$$0.getValue() == null) {
          parcel$$5 .writeInt(-1);
        } else {
          parcel$$5.writeInt(1);
          writeImageData(entry$$0 .getValue(), parcel$$5, flags$$0);
        }
      }
    }
    // Comments are written in full through writeComment, including their replies and any attached
    // photo.
    if (photo$$3.comments == null) {
      parcel$$5 .writeInt(-1);
    } else {
      parcel$$5 .writeInt(photo$$3 .comments.size());
      for (com.ixnoto.models.Comment comment$$3 : photo$$3 .comments) {
        if (comment$$3 == null) {
          parcel$$5 .writeInt(-1);
        } else {
          parcel$$5.writeInt(1);
          writeComment(comment$$3, parcel$$5, flags$$0);
        }
      }
    }
    if (photo$$3.nsfw == null) {
      parcel$$5 .writeInt(-1);
    } else {
      parcel$$5 .writeInt(1);
      parcel$$5 .writeInt(photo$$3 .nsfw ? 1 : 0);
    }
    parcel$$5 .writeInt(photo$$3.favoritesCount);
    parcel$$5 .writeInt(photo$$3.commentAndReplyCount);
    if (photo$$3.tags == null) {
      parcel$$5 .writeInt(-1);
    } else {
      parcel$$5 .writeInt(photo$$3 .tags.size());
      // Tags are written as bare strings after the count, matching readPhoto's loop.
      for (java.lang.String string$$2 : photo$$3 .tags) {
        parcel$$5 .writeString(string$$2);
      }
    }
    parcel$$5 .writeString(photo$$3.shutterSpeed);
    parcel$$5 .writeString(photo$$3.aperture);
    parcel$$5 .writeInt(photo$$3.timesViewed);
    parcel$$5 .writeInt(photo$$3.width);
    parcel$$5 .writeString(photo$$3.name);
    if (photo$$3.user == null) {
      parcel$$5 .writeInt(-1);
    } else {
      parcel$$5.writeInt(1);
      writePhotoUser(photo$$3.user, parcel$$5, flags$$0);
    }
    parcel$$5 .writeString(photo$$3.focalLength);
  }

  /**
   * Writes the four Photo.User fields; the caller writes the presence marker first.
   */
  private void writePhotoUser(com.ixnoto.models.Photo.User user$$6, Parcel parcel$$6, int flags$$1) {
    parcel$$6 .writeString(user$$6.userpicUrl);
    parcel$$6 .writeString(user$$6.coverUrl);
    parcel$$6 .writeInt(user$$6.id);
    parcel$$6 .writeString(user$$6.fullname);
  }

  private void writeImageData(com.ixnoto.models.ImageData imageData$$3, Parcel parcel$$7, int flags$$2) {
    parcel$$7 .writeInt(imageData$$3.size);
    parcel$$7 .writeString(imageData$$3.format);
    parcel$$7 .writeString(imageData$$3.httpsUrl);
    parcel$$7 .writeString(imageData$$3.url);
  }

  /**
   * Writes a comment depth first: its own scalars, then each reply through this same method, then
   * its photo through writePhoto, then id, body and user. readComment mirrors exactly this order.
   */
  private void writeComment(com.ixnoto.models.Comment comment$$3, Parcel parcel$$8, int flags$$3) {
    parcel$$8 .writeString(comment$$3.createdAt);
    parcel$$8 .writeInt(comment$$3.toWhomUserId);
    parcel$$8 .writeInt(comment$$3.flagged ? 1 : 0);
    if (comment$$3.replies == null) {
      parcel$$8 .writeInt(-1);
    } else {
      parcel$$8 .writeInt(comment$$3 .replies.size());
      for (com.ixnoto.models.Comment comment$$4 : comment$$3 .replies) {
        if (comment$$4 == null) {
          parcel$$8 .writeInt(-1);
        } else {
          parcel$$8.writeInt(1);
          writeComment(comment$$4, parcel$$8, flags$$3);
        }
      }
    }
    if (comment$$3.photo == null) {
      parcel$$8 .writeInt(-1);
    } else {
      parcel$$8.writeInt(1);
      writePhoto(comment$$3.photo, parcel$$8, flags$$3);
    }
    if (comment$$3.id == null) {
      parcel$$8 .writeInt(-1);
    } else {
      parcel$$8 .writeInt(1);
      parcel$$8 .writeInt(comment$$3 .id);
    }
    parcel$$8 .writeString(comment$$3.body);
    if (comment$$3.user == null) {
      parcel$$8 .writeInt(-1);
    } else {
      parcel$$8.writeInt(1);
      writeUser(comment$$3.user, parcel$$8, flags$$3);
    }
    parcel$$8 .writeInt(comment$$3.parentId);
    parcel$$8 .writeInt(comment$$3.isReply ? 1 : 0);
    parcel$$8 .writeInt(comment$$3.liked ? 1 : 0);
  }

  /**
   * Writes the full User layout that readUser reads; the field order here must match it one for
   * one.
   */
  private void writeUser(com.ixnoto.models.User user$$7, Parcel parcel$$9, int flags$$4) {
    parcel$$9 .writeString(user$$7.country);
    parcel$$9 .writeString(user$$7.firstname);
    parcel$$9 .writeString(user$$7.city);
    parcel$$9 .writeString(user$$7.avatarUrl);
    parcel$$9 .writeString(user$$7.about);
    parcel$$9 .writeInt(user$$7.followingCount);
    parcel$$9 .writeString(user$$7.lastname);
    parcel$$9 .writeString(user$$7.coverUrl);
    parcel$$9 .writeInt(user$$7.upgradeStatus);
    parcel$$9 .writeInt(user$$7.authProvider);
    parcel$$9 .writeInt(user$$7.affection);
    parcel$$9 .writeInt(user$$7.following ? 1 : 0);
    parcel$$9 .writeString(user$$7.avatarHttpsUrl);
    parcel$$9 .writeInt(user$$7.showNsfw ? 1 : 0);
    if (user$$7.id == null) {
      parcel$$9 .writeInt(-1);
    } else {
      parcel$$9 .writeInt(1);
      parcel$$9 .writeInt(user$$7 .id);
    }
    parcel$$9 .writeString(user$$7.fullname);
    parcel$$9 .writeInt(user$$7.userType);
    parcel$$9 .writeInt(user$$7.followersCount);
    // Contacts: -1 when null, else the size followed by alternating key and value strings.
    if (user$$7.contacts == null) {
      parcel$$9 .writeInt(-1);
    } else {
      parcel$$9 .writeInt(user$$7 .contacts.size());
      for (java.util.Map.Entry<java.lang.String, java.lang.String> entry$$1 : user$$7 .contacts.entrySet()) {
        parcel$$9 .writeString(entry$$1.getKey());
        parcel$$9 .writeString(entry$$1.getValue());
      }
    }
    parcel$$9 .writeString(user$$7.username);
    parcel$$9 .writeString(user$$7.thumbnailBackgroundUrl);
  }

}
