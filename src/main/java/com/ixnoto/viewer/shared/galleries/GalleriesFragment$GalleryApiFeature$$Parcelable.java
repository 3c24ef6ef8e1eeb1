/*
 * Wraps a GalleryApiFeature enum value so it can travel inside a Parcel, for example in a
 * fragment's arguments Bundle. writeToParcel and the CREATOR each start a fresh IdentityCollection
 * and call the static write or read method. A value is stored as an integer identity followed by
 * the constant's name, but a value already seen in the same collection is written as its identity
 * alone. read and write must keep this same order of an int and then a nullable string. getParcel
 * returns the wrapped value to Parcels.unwrap.
 */
package com.ixnoto.viewer.shared.galleries;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GalleriesFragment$GalleryApiFeature$$Parcelable implements Parcelable, ParcelWrapper<GalleriesFragment.GalleryApiFeature> {
    public GalleriesFragment.GalleryApiFeature galleryApiFeature$$0;

    public static final Parcelable.Creator<GalleriesFragment$GalleryApiFeature$$Parcelable> CREATOR = new Creator<GalleriesFragment$GalleryApiFeature$$Parcelable>() {
        @Override
        public GalleriesFragment$GalleryApiFeature$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts with an empty identity map, so identities only point back
            // to values within this one parcel operation.
            return new GalleriesFragment$GalleryApiFeature$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public GalleriesFragment$GalleryApiFeature$$Parcelable[] newArray(int size) {
            return new GalleriesFragment$GalleryApiFeature$$Parcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(galleryApiFeature$$0, parcel, flags, new IdentityCollection());
    }

    public GalleriesFragment$GalleryApiFeature$$Parcelable(GalleriesFragment.GalleryApiFeature feature) {
        galleryApiFeature$$0 = feature;
    }

    @SuppressWarnings("unchecked")
    public static GalleriesFragment.GalleryApiFeature read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known identity returns the stored instance without reading a name, which matches
        // write, since write emits only the int for a repeated value.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                // A reserved identity has no finished instance yet, so reading stops with an
                // exception instead of returning an incomplete value.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (GalleriesFragment.GalleryApiFeature) identityMap.get(identity);
        }
        GalleriesFragment.GalleryApiFeature feature;
        String name = parcel.readString();
        // A null name restores null, and an unknown name makes Enum.valueOf throw
        // IllegalArgumentException. Constant names are used, so EDITORS comes back from the string
        // "EDITORS", not "editors".
        feature = name == null ? null : (GalleriesFragment.GalleryApiFeature) Enum.valueOf(GalleriesFragment.GalleryApiFeature.class, name);
        identityMap.put(identity, feature);
        return feature;
    }

    public static void write(GalleriesFragment.GalleryApiFeature feature, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for a value that is not yet in the map; put then assigns a new identity,
        // which is written before the name.
        int identity = identityMap.getKey(feature);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(feature));
        // name() is used because toString is overridden to return the lowercase API value, which
        // Enum.valueOf in read would not accept.
        parcel.writeString(feature == null ? null : ((Enum) feature).name());
    }

    @Override
    public GalleriesFragment.GalleryApiFeature getParcel() {
        return galleryApiFeature$$0;
    }
}
