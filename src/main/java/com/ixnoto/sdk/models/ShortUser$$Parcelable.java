/*
 * Writes a ShortUser into an Android Parcel and rebuilds it, field by field, in one fixed order
 * that write and read must share. Each object starts with an identity number from an
 * IdentityCollection, so an object seen earlier in the same parcel is written only as that number
 * and shared or cyclic references stay intact. Nullable values carry a leading int marker where -1
 * means null, and thumbnails go through Photo$$Parcelable with the same identity map.
 */
package com.ixnoto.sdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ShortUser$$Parcelable implements Parcelable, ParcelWrapper<ShortUser> {
    /**
     * Android looks up this static field by name to recreate the wrapper from a parcel.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator();
    private ShortUser shortUser;

    public ShortUser$$Parcelable(ShortUser user) {
        shortUser = user;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh identity map per call means deduplication spans only this one write.
        write(shortUser, parcel, flags, new IdentityCollection());
    }

    public static void write(ShortUser user, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 when this object has not been written yet in this pass; otherwise only
        // its identity number is written and the fields are skipped.
        int identity = identityMap.getKey(user);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the next identity number, written ahead of the fields; read reserves
            // numbers in the same sequence, so every field below must be read back in exactly this
            // order.
            parcel.writeInt(identityMap.put(user));
            parcel.writeInt(user.photosCount);
            parcel.writeInt(user.emailNotifications ? 1 : 0);
            parcel.writeString(user.country);
            parcel.writeString(user.firstname);
            parcel.writeString(user.city);
            parcel.writeSerializable(user.upgradeStatusExpiryDate);
            parcel.writeString(user.about);
            // mIsBrandNewUser is read reflectively from User
            if (InjectionUtil.getField(Boolean.class, User.class, user, "mIsBrandNewUser") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((InjectionUtil.getField(Boolean.class, User.class, user, "mIsBrandNewUser")) ? 1 : 0);
            }
            parcel.writeInt(user.followingCount);
            parcel.writeInt(user.upgradeStatus);
            parcel.writeInt(user.showPersonalizedCategories ? 1 : 0);
            parcel.writeString(user.gdprAcceptanceTimestamp);
            parcel.writeString(user.registrationDate);
            parcel.writeString(user.avatarHttpsUrl);
            if (user.id == null) {
                // Example: id 42 writes 1 then 42, while a null id writes only -1.
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(user.id);
            }
            parcel.writeInt(user.userSchemaVersion);
            parcel.writeString(user.avatarUrl);
            parcel.writeString(user.upgradeStatusExpiry);
            parcel.writeString(user.lastname);
            parcel.writeString(user.coverUrl);
            parcel.writeInt(user.affection);
            parcel.writeInt(user.following ? 1 : 0);
            parcel.writeInt(user.upgradeType);
            parcel.writeInt(user.showNsfw ? 1 : 0);
            parcel.writeString(user.fullname);
            parcel.writeInt(user.userType);
            parcel.writeInt(user.followersCount);
            if (user.thumbnails == null) {
                // Thumbnails write their size, or -1 for null, and then each Photo, passing
                // identityMap along so identities stay consistent across the whole parcel.
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(user.thumbnails.size());
                for (Photo photo : user.thumbnails) {
                    Photo$$Parcelable.write(photo, parcel, flags, identityMap);
                }
            }
            if (user.contacts == null) {
                parcel.writeInt(-1);
            } else {
                // Example: two contacts write 2, then key1, value1, key2, value2, in the map's
                // iteration order.
                parcel.writeInt(user.contacts.size());
                for (Map.Entry<String, String> entry : user.contacts.entrySet()) {
                    parcel.writeString(entry.getKey());
                    parcel.writeString(entry.getValue());
                }
            }
            parcel.writeString(user.username);
            parcel.writeString(user.thumbnailBackgroundUrl);
        }
    }

    @Override
    public ShortUser getParcel() {
        return shortUser;
    }

    public static ShortUser read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known identity returns the object already rebuilt, which keeps shared references
        // shared.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ShortUser) identityMap.get(identity);
        } else {
            // The new user is stored under its reservation before any field is read, so a nested
            // read that refers back to this identity resolves to this same, partly filled object.
            int reservation = identityMap.reserve();
            ShortUser user = new ShortUser();
            identityMap.put(reservation, user);
            user.photosCount = parcel.readInt();
            user.emailNotifications = parcel.readInt() == 1;
            user.country = parcel.readString();
            user.firstname = parcel.readString();
            user.city = parcel.readString();
            user.upgradeStatusExpiryDate = (Date) parcel.readSerializable();
            user.about = parcel.readString();
            Boolean brandNewUser = null;
            // Mirrors the marker written for mIsBrandNewUser: a negative marker leaves null and
            // consumes no second int.
            if (parcel.readInt() >= 0) {
                brandNewUser = parcel.readInt() == 1;
            }
            InjectionUtil.setField(User.class, user, "mIsBrandNewUser", brandNewUser);
            user.followingCount = parcel.readInt();
            user.upgradeStatus = parcel.readInt();
            user.showPersonalizedCategories = parcel.readInt() == 1;
            user.gdprAcceptanceTimestamp = parcel.readString();
            user.registrationDate = parcel.readString();
            user.avatarHttpsUrl = parcel.readString();
            // The second readInt runs only when the marker is non-negative, matching the one or
            // two ints that write produces.
            user.id = parcel.readInt() < 0
                    ? null : Integer.valueOf(parcel.readInt());
            user.userSchemaVersion = parcel.readInt();
            user.avatarUrl = parcel.readString();
            user.upgradeStatusExpiry = parcel.readString();
            user.lastname = parcel.readString();
            user.coverUrl = parcel.readString();
            user.affection = parcel.readInt();
            user.following = parcel.readInt() == 1;
            user.upgradeType = parcel.readInt();
            user.showNsfw = parcel.readInt() == 1;
            user.fullname = parcel.readString();
            user.userType = parcel.readInt();
            user.followersCount = parcel.readInt();
            int thumbnailCount = parcel.readInt();
            ArrayList<Photo> thumbnails;
            // A negative count restores null rather than an empty list, while 0 gives an empty
            // list.
            if (thumbnailCount < 0) {
                thumbnails = null;
            } else {
                thumbnails = new ArrayList<Photo>(thumbnailCount);
                for (int i = 0; i < thumbnailCount; i++) {
                    thumbnails.add(Photo$$Parcelable.read(parcel, identityMap));
                }
            }
            user.thumbnails = thumbnails;
            int contactCount = parcel.readInt();
            HashMap<String, String> contacts;
            if (contactCount < 0) {
                contacts = null;
            } else {
                contacts = new HashMap<String, String>(contactCount);
                for (int i = 0; i < contactCount; i++) {
                    // Java evaluates arguments left to right, so each put reads the key and then
                    // the value, matching write's order.
                    contacts.put(parcel.readString(), parcel.readString());
                }
            }
            user.contacts = contacts;
            user.username = parcel.readString();
            user.thumbnailBackgroundUrl = parcel.readString();
            return user;
        }
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final class ParcelCreator implements Parcelable.Creator<ShortUser$$Parcelable> {
        @Override
        public ShortUser$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts a fresh identity map, matching writeToParcel.
            return new ShortUser$$Parcelable(ShortUser$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ShortUser$$Parcelable[] newArray(int size) {
            return new ShortUser$$Parcelable[size];
        }
    }
}
