/*
 * Serves the Photo model in two ways. Its static write and read are called by the wrappers of
 * models that hold a photo. As an instance, it wraps one photo for Parceler's wrap and unwrap.
 * Both uses share the same write and read, so a wrapped photo is always stored as a nested
 * Parcelable.
 */
package com.ixnoto.sdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Writes and reads the photo model inside the Parceler wrappers of the models that hold it (the
 * Classes models). The model is a Parcelable of its own, so it is written as one; the identity
 * collection is not needed for it.
 * It is also the photo's own Parceler wrapper (Parcels.wrap of a photo: the focus view's owner menu).
 */
public final class Photo$$Parcelable implements Parcelable, ParcelWrapper<Photo> {

    private final Photo photo;

    public Photo$$Parcelable(Photo photo) {
        this.photo = photo;
    }

    public static void write(com.ixnoto.sdk.models.Photo photo, Parcel parcel, int flags, IdentityCollection identityMap) {
        parcel.writeParcelable(photo, flags);
    }

    public static com.ixnoto.sdk.models.Photo read(Parcel parcel, IdentityCollection identityMap) {
        return parcel.readParcelable(com.ixnoto.sdk.models.Photo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh identity collection only fills the signature.
        write(photo, parcel, flags, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public Photo getParcel() {
        // Returns the photo given to the constructor, which is what unwrapping the wrapper yields.
        return photo;
    }

    public static final Parcelable.Creator<Photo$$Parcelable> CREATOR = new Parcelable.Creator<Photo$$Parcelable>() {
        @Override
        public Photo$$Parcelable createFromParcel(Parcel parcel) {
            // Rebuilds the wrapper around the photo that read takes back from the parcel; a photo
            // written as null comes back null.
            return new Photo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Photo$$Parcelable[] newArray(int size) {
            return new Photo$$Parcelable[size];
        }
    };
}
