/*
 * Static helpers that holders' Parceler wrappers call to put the core User into the Parcel they
 * fill and to take it back out again.
 */
package com.ixnoto.sdk.models;

import android.os.Parcel;

import org.parceler.IdentityCollection;

/**
 * Writes and reads the user model inside the Parceler wrappers of the models that hold it (the
 * Classes models). The model is a Parcelable of its own, so it is written as one; the identity
 * collection is not needed for it.
 */
public final class User$$Parcelable {

    /**
     * Private, so only the static methods are used.
     */
    private User$$Parcelable() {
    }

    public static void write(com.ixnoto.core.models.User user, Parcel parcel, int flags, IdentityCollection identityMap) {
        parcel.writeParcelable(user, flags);
    }

    public static com.ixnoto.core.models.User read(Parcel parcel, IdentityCollection identityMap) {
        // The User class's loader lets readParcelable resolve its CREATOR.
        return parcel.readParcelable(com.ixnoto.core.models.User.class.getClassLoader());
    }
}
