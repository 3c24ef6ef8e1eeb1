/*
 * Static helpers that other Parceler wrappers call to put a Gallery into the same Parcel they are
 * filling, and to take it back out in the same place.
 */
package com.ixnoto.sdk.models;

import android.os.Parcel;

import org.parceler.IdentityCollection;

/**
 * Writes and reads the gallery model inside the Parceler wrappers of the models that hold it (the
 * Classes models). The model is a Parcelable of its own, so it is written as one; the identity
 * collection is not needed for it.
 */
public final class Gallery$$Parcelable {

    /**
     * Private, so only the static write and read are used.
     */
    private Gallery$$Parcelable() {
    }

    public static void write(com.ixnoto.sdk.models.Gallery gallery, Parcel parcel, int flags, IdentityCollection identityMap) {
        parcel.writeParcelable(gallery, flags);
    }

    public static com.ixnoto.sdk.models.Gallery read(Parcel parcel, IdentityCollection identityMap) {
        // The model's own class loader lets readParcelable find its CREATOR; a null written by
        // writeParcelable reads back as null.
        return parcel.readParcelable(com.ixnoto.sdk.models.Gallery.class.getClassLoader());
    }
}
