/*
 * Flattens a Gallery into an Android Parcel and rebuilds it from one, including its nested User
 * and the ImageData values in its cover-photo map, and wraps the result for Parceler's
 * ParcelWrapper interface. writeToParcel and the Parcel constructor mirror each other field by
 * field. The write helpers emit values in a fixed order and the read helpers consume them in that
 * same order, so a field added, removed or moved on one side must change on the other. Nullable
 * objects, boxed Integers and maps are preceded by a marker int that is -1 for null. CREATOR lets
 * the platform reach the Parcel constructor.
 */
package com.ixnoto.models;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Gallery$$Parcelable implements Parcelable, ParcelWrapper<com.ixnoto.models.Gallery> {

    /**
     * Wrapped gallery; may be null, in which case only the -1 marker is written.
     */
    private com.ixnoto.models.Gallery gallery$$0;

    /**
     * Wraps an existing Gallery for writing; a null gallery round-trips as null.
     */
    public Gallery$$Parcelable(com.ixnoto.models.Gallery gallery$$2) {
        gallery$$0 = gallery$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // The leading marker lets the Parcel constructor tell null from a present gallery before
        // it reads any field.
        if (gallery$$0 == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(1);
            writeGallery(gallery$$0, parcel$$0, flags);
        }
    }

    /**
     * Writes the gallery's fields in exactly the order readGallery reads them.
     */
    private void writeGallery(com.ixnoto.models.Gallery gallery$$1, android.os.Parcel parcel$$1, int flags) {
        com.ixnoto.models.Gallery.Kind kind$$0 = gallery$$1.kind;
        // The enum travels as its constant name and readGallery turns it back with Enum.valueOf,
        // so Kind constant names must match on both sides.
        parcel$$1.writeString(kind$$0 == null ? null : kind$$0.name());
        parcel$$1.writeString(gallery$$1.description);
        // Booleans travel as 1 or 0, and the reader treats only 1 as true.
        parcel$$1.writeInt(gallery$$1.privacy ? 1 : 0);
        // Boxed Integer layout: -1 for null, otherwise 1 followed by the value. itemsCount, id and
        // the cover-photo keys use the same layout.
        if (gallery$$1.userId == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(1);
            parcel$$1.writeInt(gallery$$1.userId);
        }
        if (gallery$$1.itemsCount == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(1);
            parcel$$1.writeInt(gallery$$1.itemsCount);
        }
        parcel$$1.writeString(gallery$$1.token);
        parcel$$1.writeString(gallery$$1.createdAt);
        parcel$$1.writeInt(gallery$$1.photoed ? 1 : 0);
        parcel$$1.writeString(gallery$$1.subtitle);
        parcel$$1.writeString(gallery$$1.name);
        // The map is prefixed with its size, or -1 when null, so an empty map (size 0) comes back
        // as an empty map rather than null.
        if (gallery$$1.coverPhotos == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(gallery$$1.coverPhotos.size());
            // Entries go out in the map's iteration order, and each key and value carries its own
            // null marker.
            for (java.util.Map.Entry<java.lang.Integer, com.ixnoto.models.ImageData> entry$$1 : gallery$$1.coverPhotos.entrySet()) {
                if (entry$$1.getKey() == null) {
                    parcel$$1.writeInt(-1);
                } else {
                    parcel$$1.writeInt(1);
                    parcel$$1.writeInt(entry$$1.getKey());
                }
                if (entry$$1.getValue() == null) {
                    parcel$$1.writeInt(-1);
                } else {
                    parcel$$1.writeInt(1);
                    writeImageData(entry$$1.getValue(), parcel$$1, flags);
                }
            }
        }
        if (gallery$$1.id == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(1);
            parcel$$1.writeInt(gallery$$1.id);
        }
        // The nested user gets a null marker and is then written inline by writeUser, not through
        // a Parcelable of its own.
        if (gallery$$1.user == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(1);
            writeUser(gallery$$1.user, parcel$$1, flags);
        }
        parcel$$1.writeString(gallery$$1.slug);
        parcel$$1.writeString(gallery$$1.updatedAt);
    }

    /**
     * Has no null marker of its own because the caller writes it first; size is written directly
     * as a primitive int.
     */
    private void writeImageData(com.ixnoto.models.ImageData imageData$$0, android.os.Parcel parcel$$2, int flags) {
        parcel$$2.writeInt(imageData$$0.size);
        parcel$$2.writeString(imageData$$0.format);
        parcel$$2.writeString(imageData$$0.httpsUrl);
        parcel$$2.writeString(imageData$$0.url);
    }

    /**
     * Writes user fields in the order readUser reads them. Primitive counts and flags are written
     * directly, and only id carries a null marker.
     */
    private void writeUser(com.ixnoto.models.User user$$0, android.os.Parcel parcel$$3, int flags) {
        parcel$$3.writeString(user$$0.country);
        parcel$$3.writeString(user$$0.firstname);
        parcel$$3.writeString(user$$0.city);
        parcel$$3.writeString(user$$0.avatarUrl);
        parcel$$3.writeString(user$$0.about);
        parcel$$3.writeInt(user$$0.followingCount);
        parcel$$3.writeString(user$$0.lastname);
        parcel$$3.writeString(user$$0.coverUrl);
        parcel$$3.writeInt(user$$0.upgradeStatus);
        parcel$$3.writeInt(user$$0.authProvider);
        parcel$$3.writeInt(user$$0.affection);
        parcel$$3.writeInt(user$$0.following ? 1 : 0);
        parcel$$3.writeString(user$$0.avatarHttpsUrl);
        parcel$$3.writeInt(user$$0.showNsfw ? 1 : 0);
        if (user$$0.id == null) {
            parcel$$3.writeInt(-1);
        } else {
            parcel$$3.writeInt(1);
            parcel$$3.writeInt(user$$0.id);
        }
        parcel$$3.writeString(user$$0.fullname);
        parcel$$3.writeInt(user$$0.userType);
        parcel$$3.writeInt(user$$0.followersCount);
        // Contacts are written as a size followed by alternating key and value strings. The
        // strings need no markers because Parcel.writeString and readString carry null themselves.
        if (user$$0.contacts == null) {
            parcel$$3.writeInt(-1);
        } else {
            parcel$$3.writeInt(user$$0.contacts.size());
            for (java.util.Map.Entry<java.lang.String, java.lang.String> entry$$2 : user$$0.contacts.entrySet()) {
                parcel$$3.writeString(entry$$2.getKey());
                parcel$$3.writeString(entry$$2.getValue());
            }
        }
        parcel$$3.writeString(user$$0.username);
        parcel$$3.writeString(user$$0.thumbnailBackgroundUrl);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.ixnoto.models.Gallery getParcel() {
        return gallery$$0;
    }

    /**
     * The platform looks up this field by the name CREATOR when unparceling, and createFromParcel
     * hands the Parcel to the Parcel constructor.
     */
    public static final Creator$$2 CREATOR = new Creator$$2();
    private static final class Creator$$2 implements Creator<com.ixnoto.models.Gallery$$Parcelable> {
        @Override
        public com.ixnoto.models.Gallery$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
            return new com.ixnoto.models.Gallery$$Parcelable(parcel$$4);
        }

        @Override
        public com.ixnoto.models.Gallery$$Parcelable[] newArray(int size) {
            return new com.ixnoto.models.Gallery$$Parcelable[size];
        }
    }

    /**
     * Reads the null marker written by writeToParcel and reads the body only when the marker is
     * not -1.
     */
    public Gallery$$Parcelable(android.os.Parcel parcel$$5) {
        com.ixnoto.models.Gallery gallery$$3;
        if (parcel$$5.readInt() == -1) {
            gallery$$3 = null;
        } else {
            gallery$$3 = readGallery(parcel$$5);
        }
        gallery$$0 = gallery$$3;
    }

    /**
     * Creates an empty Gallery and fills it in write order. Each read advances the Parcel, so one
     * skipped or extra read shifts every field after it.
     */
    private com.ixnoto.models.Gallery readGallery(android.os.Parcel parcel$$6) {
        java.util.HashMap<java.lang.Integer,com.ixnoto.models.ImageData> map$$0;
        com.ixnoto.models.User user$$2;
        java.lang.Integer int$$1;
        java.lang.Integer int$$0;
        java.lang.Integer int$$9;
        com.ixnoto.models.Gallery.Kind kind$$1;
        com.ixnoto.models.Gallery gallery$$6 = new com.ixnoto.models.Gallery();
        java.lang.String string$$0 = parcel$$6.readString();
        // A null string stays a null kind; a name with no matching constant makes Enum.valueOf
        // throw IllegalArgumentException.
        kind$$1 = string$$0 == null ? null : (com.ixnoto.models.Gallery.Kind)Enum.valueOf(com.ixnoto.models.Gallery.Kind.class, string$$0);
        gallery$$6.kind = kind$$1;
        gallery$$6.description = parcel$$6.readString();
        gallery$$6.privacy = parcel$$6.readInt() == 1;
        // A negative marker means null; otherwise the next int is the value, autoboxed into an
        // Integer.
        int int$$2 = parcel$$6.readInt();
        if (int$$2 < 0) {
            int$$0 = null;
        } else {
            int$$0 = parcel$$6.readInt();
        }
        gallery$$6.userId = int$$0;
        int int$$3 = parcel$$6.readInt();
        if (int$$3 < 0) {
            int$$1 = null;
        } else {
            int$$1 = parcel$$6.readInt();
        }
        gallery$$6.itemsCount = int$$1;
        gallery$$6.token = parcel$$6.readString();
        gallery$$6.createdAt = parcel$$6.readString();
        gallery$$6.photoed = parcel$$6.readInt() == 1;
        gallery$$6.subtitle = parcel$$6.readString();
        gallery$$6.name = parcel$$6.readString();
        // A negative size gives a null map. For example, size 2 runs two passes, and each pass
        // reads a key marker, an optional key, a value marker and an optional ImageData.
        int int$$4 = parcel$$6.readInt();
        if (int$$4 < 0) {
            map$$0 = null;
        } else {
            map$$0 = new java.util.HashMap<java.lang.Integer, com.ixnoto.models.ImageData>();
            for (int int$$5=0;int$$5<int$$4; int$$5++) {
                java.lang.Integer int$$6;
                com.ixnoto.models.ImageData imageData$$0;
                int int$$7 = parcel$$6.readInt();
                if (int$$7 < 0) {
                    int$$6 = null;
                } else {
                    int$$6 = parcel$$6.readInt();
                }
                if (parcel$$6.readInt() == -1) {
                    imageData$$0 = null;
                } else {
                    imageData$$0 = readImageData(parcel$$6);
                }
                // A null key or null value is stored as is, since HashMap accepts both.
                map$$0.put(int$$6, imageData$$0);
            }
        }
        gallery$$6.coverPhotos = map$$0;
        int int$$8 = parcel$$6.readInt();
        if (int$$8 < 0) {
            int$$9 = null;
        } else {
            int$$9 = parcel$$6.readInt();
        }
        gallery$$6.id = int$$9;
        // Same null-marker check that the Parcel constructor applies to the gallery itself.
        if (parcel$$6.readInt() == -1) {
            user$$2 = null;
        } else {
            user$$2 = readUser(parcel$$6);
        }
        gallery$$6.user = user$$2;
        gallery$$6.slug = parcel$$6.readString();
        gallery$$6.updatedAt = parcel$$6.readString();
        return gallery$$6;
    }

    /**
     * Mirrors writeImageData; the caller has already consumed the value's null marker.
     */
    private com.ixnoto.models.ImageData readImageData(android.os.Parcel parcel$$7) {
        com.ixnoto.models.ImageData imageData$$2 = new com.ixnoto.models.ImageData();
        imageData$$2.size = parcel$$7.readInt();
        imageData$$2.format = parcel$$7.readString();
        imageData$$2.httpsUrl = parcel$$7.readString();
        imageData$$2.url = parcel$$7.readString();
        return imageData$$2;
    }

    /**
     * Mirrors writeUser field by field, reading primitives directly and checking the marker only
     * before id and contacts.
     */
    private com.ixnoto.models.User readUser(android.os.Parcel parcel$$8) {
        java.util.HashMap<java.lang.String,java.lang.String> map$$1;
        java.lang.Integer int$$11;
        com.ixnoto.models.User user$$3 = new com.ixnoto.models.User();
        user$$3.country = parcel$$8.readString();
        user$$3.firstname = parcel$$8.readString();
        user$$3.city = parcel$$8.readString();
        user$$3.avatarUrl = parcel$$8.readString();
        user$$3.about = parcel$$8.readString();
        user$$3.followingCount = parcel$$8.readInt();
        user$$3.lastname = parcel$$8.readString();
        user$$3.coverUrl = parcel$$8.readString();
        user$$3.upgradeStatus = parcel$$8.readInt();
        user$$3.authProvider = parcel$$8.readInt();
        user$$3.affection = parcel$$8.readInt();
        user$$3.following = parcel$$8.readInt() == 1;
        user$$3.avatarHttpsUrl = parcel$$8.readString();
        user$$3.showNsfw = parcel$$8.readInt() == 1;
        int int$$9 = parcel$$8.readInt();
        if (int$$9 < 0) {
            int$$11 = null;
        } else {
            int$$11 = parcel$$8.readInt();
        }
        user$$3.id = int$$11;
        user$$3.fullname = parcel$$8.readString();
        user$$3.userType = parcel$$8.readInt();
        user$$3.followersCount = parcel$$8.readInt();
        // Uses the same size-prefixed layout as coverPhotos, reading each pair as the key string
        // and then the value string.
        int int$$15 = parcel$$8.readInt();
        if (int$$15 < 0) {
            map$$1 = null;
        } else {
            map$$1 = new java.util.HashMap<java.lang.String, java.lang.String>();
            for (int int$$16=0;int$$16<int$$15; int$$16++) {
                java.lang.String string$$0;
                string$$0 = parcel$$8.readString();
                java.lang.String string$$3 = parcel$$8.readString();
                map$$1.put(string$$0, string$$3);
            }
        }
        user$$3.contacts = map$$1;
        user$$3.username = parcel$$8.readString();
        user$$3.thumbnailBackgroundUrl = parcel$$8.readString();
        return user$$3;
    }
}
