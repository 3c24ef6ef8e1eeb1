package com.ixnoto.sdk.models;

import android.os.Parcel;

import org.parceler.IdentityCollection;

/**
 * Writes and reads the photo model inside the Parceler wrappers of the models that hold it (the
 * Classes models). The model is a Parcelable of its own, so it is written as one; the identity
 * collection is not needed for it.
 */
public final class Photo$$Parcelable {

    private Photo$$Parcelable() {
    }

    public static void write(com.ixnoto.sdk.models.Photo photo, Parcel parcel, int flags, IdentityCollection identityMap) {
        parcel.writeParcelable(photo, flags);
    }

    public static com.ixnoto.sdk.models.Photo read(Parcel parcel, IdentityCollection identityMap) {
        return parcel.readParcelable(com.ixnoto.sdk.models.Photo.class.getClassLoader());
    }
}
