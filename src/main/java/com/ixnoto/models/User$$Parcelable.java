/*
 * Wraps a User so it can pass through an Android Parcel, for Parceler's ParcelWrapper contract.
 * writeToParcel writes a presence flag and then every field through writeUser. The Parcel
 * constructor, reached through CREATOR, reads that flag and rebuilds the User field by field in
 * readUser. Parcel is a positional stream, so the order in writeUser and the order in readUser
 * must match exactly. Adding, removing or reordering a field on one side only shifts every later
 * value read on the other side.
 */
package com.ixnoto.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.parceler.ParcelWrapper;

public class User$$Parcelable implements Parcelable, ParcelWrapper<com.ixnoto.models.User> {

    private com.ixnoto.models.User user;

    public User$$Parcelable(Parcel parcel) {
        com.ixnoto.models.User readValue;
        // -1 is the marker writeToParcel writes for a null User. Any other value means a full User
        // follows in the order writeUser used.
        if (parcel.readInt() == -1) {
            readValue = null;
        } else {
            readValue = readUser(parcel);
        }
        user = readValue;
    }

    public User$$Parcelable(com.ixnoto.models.User user) {
        this.user = user;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The single int lets the Parcel constructor restore a null User without trying to read
        // any fields.
        if (user == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeUser(user, parcel, flags);
        }
    }

    private void writeUser(com.ixnoto.models.User source, Parcel parcel, int flags) {
        parcel.writeString(source.country);
        parcel.writeString(source.firstname);
        parcel.writeString(source.city);
        parcel.writeString(source.avatarUrl);
        parcel.writeString(source.about);
        parcel.writeInt(source.followingCount);
        parcel.writeString(source.lastname);
        parcel.writeString(source.coverUrl);
        parcel.writeInt(source.upgradeStatus);
        parcel.writeInt(source.authProvider);
        parcel.writeInt(source.affection);
        // Booleans travel as 1 or 0, and readUser treats only 1 as true.
        parcel.writeInt(source.following ? 1 : 0);
        parcel.writeString(source.avatarHttpsUrl);
        parcel.writeInt(source.showNsfw ? 1 : 0);
        // id is a boxed Integer that may be null, so a marker comes before it: -1 for null, or 1
        // followed by the value. readUser treats any negative marker as null.
        if (source.id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(source.id);
        }
        parcel.writeString(source.fullname);
        parcel.writeInt(source.userType);
        parcel.writeInt(source.followersCount);
        // The map is prefixed by its size, with -1 standing for null. An empty map writes 0 and
        // reads back as an empty map rather than null. With two entries the stream holds 2, key1,
        // value1, key2, value2.
        if (source.contacts == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(source.contacts.size());
            for (Map.Entry<String, String> entry : source.contacts.entrySet()) {
                parcel.writeString(entry.getKey());
                parcel.writeString(entry.getValue());
            }
        }
        parcel.writeString(source.username);
        parcel.writeString(source.thumbnailBackgroundUrl);
    }

    @Override
    public int describeContents() {
        // 0 means the wrapped data contains no file descriptors.
        return 0;
    }

    @Override
    public com.ixnoto.models.User getParcel() {
        return user;
    }

    /**
     * Android calls createFromParcel to rebuild a wrapper from a Parcel, and newArray when it
     * needs an array of wrappers.
     */
    public static final Creator<com.ixnoto.models.User$$Parcelable> CREATOR = new Creator<com.ixnoto.models.User$$Parcelable>() {
        @Override
        public com.ixnoto.models.User$$Parcelable createFromParcel(Parcel parcel) {
            return new com.ixnoto.models.User$$Parcelable(parcel);
        }

        @Override
        public com.ixnoto.models.User$$Parcelable[] newArray(int size) {
            return new com.ixnoto.models.User$$Parcelable[size];
        }
    };

    private com.ixnoto.models.User readUser(Parcel parcel) {
        com.ixnoto.models.User result;
        com.ixnoto.models.User target = new com.ixnoto.models.User();
        target.country = parcel.readString();
        target.firstname = parcel.readString();
        target.city = parcel.readString();
        target.avatarUrl = parcel.readString();
        target.about = parcel.readString();
        target.followingCount = parcel.readInt();
        target.lastname = parcel.readString();
        target.coverUrl = parcel.readString();
        target.upgradeStatus = parcel.readInt();
        target.authProvider = parcel.readInt();
        target.affection = parcel.readInt();
        target.following = parcel.readInt() == 1;
        target.avatarHttpsUrl = parcel.readString();
        target.showNsfw = parcel.readInt() == 1;
        // Mirrors the id marker written in writeUser. The Integer value is read only when the
        // marker is not negative.
        int idMarker = parcel.readInt();
        Integer id;
        if (idMarker < 0) {
            id = null;
        } else {
            id = parcel.readInt();
        }
        target.id = id;
        target.fullname = parcel.readString();
        target.userType = parcel.readInt();
        target.followersCount = parcel.readInt();
        int contactsSize = parcel.readInt();
        Map<String, String> contacts;
        if (contactsSize < 0) {
            contacts = null;
        } else {
            // Entries are put in stream order, so a repeated key would keep the value read last.
            contacts = new HashMap<String, String>();
            for (int i = 0; i < contactsSize; i++) {
                String key = parcel.readString();
                String value = parcel.readString();
                contacts.put(key, value);
            }
        }
        target.contacts = contacts;
        target.username = parcel.readString();
        target.thumbnailBackgroundUrl = parcel.readString();
        result = target;
        return result;
    }

}
