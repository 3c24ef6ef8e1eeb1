/*
 * Flattens a PresignedPost, a URL plus an ordered map of string fields, into a Parcel and back.
 * The static write and read serve both this wrapper's writeToParcel and CREATOR and
 * PhotoUploadResult's wrapper. When called from PhotoUploadResult's wrapper, they share its
 * identity map, so one post referenced twice is written once. The map is written as a size
 * followed by alternating keys and values, then the URL, and read must take them back in that same
 * order.
 */
package com.ixnoto.sdk.models;

import android.os.Parcelable;

public class PhotoUploadResult$PresignedPost$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<com.ixnoto.sdk.models.PhotoUploadResult.PresignedPost> {
    public com.ixnoto.sdk.models.PhotoUploadResult.PresignedPost presignedPost$$0;

    public PhotoUploadResult$PresignedPost$$Parcelable(com.ixnoto.sdk.models.PhotoUploadResult.PresignedPost presignedPost$$2) {
        presignedPost$$0 = presignedPost$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(presignedPost$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
    }

    /**
     * Like the outer wrapper, an already-seen post is written as its identity alone; only a first
     * sighting writes the map and URL.
     */
    public static void write(final com.ixnoto.sdk.models.PhotoUploadResult.PresignedPost presignedPost$$1, final android.os.Parcel parcel$$1, final int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(presignedPost$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            identityMap$$0.put(presignedPost$$1);
            parcel$$1.writeInt(identityMap$$0.getKey(presignedPost$$1));
            // A size of -1 marks a null map and keeps it apart from an empty map, which writes 0;
            // for example, fields {a=1, b=2} write 2, then a, 1, b, 2.
            int size$$0 = presignedPost$$1.getFields() == null ? -1 : presignedPost$$1.getFields().size();
            parcel$$1.writeInt(size$$0);
            java.lang.String key$$0;
            java.lang.String value$$0;
            if (size$$0 > -1) {
                // Entries go out in the map's iteration order, which for a LinkedHashMap is
                // insertion order, so read can rebuild the same order.
                for (java.util.Map.Entry<java.lang.String, java.lang.String> entry$$0 : presignedPost$$1.getFields().entrySet()) {
                    key$$0 = entry$$0.getKey();
                    parcel$$1.writeString(key$$0);
                    value$$0 = entry$$0.getValue();
                    parcel$$1.writeString(value$$0);
                }
            }
            // The URL comes only after every map entry, so read takes it after consuming exactly
            // size key and value pairs.
            parcel$$1.writeString(presignedPost$$1.getUrl());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.ixnoto.sdk.models.PhotoUploadResult.PresignedPost getParcel() {
        return presignedPost$$0;
    }

    public static final android.os.Parcelable.Creator<com.ixnoto.sdk.models.PhotoUploadResult$PresignedPost$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.ixnoto.sdk.models.PhotoUploadResult$PresignedPost$$Parcelable>() {
        @Override
        public com.ixnoto.sdk.models.PhotoUploadResult$PresignedPost$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new com.ixnoto.sdk.models.PhotoUploadResult$PresignedPost$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
        }

        @Override
        public com.ixnoto.sdk.models.PhotoUploadResult$PresignedPost$$Parcelable[] newArray(int size) {
            return new com.ixnoto.sdk.models.PhotoUploadResult$PresignedPost$$Parcelable[size];
        }
    };

    public static com.ixnoto.sdk.models.PhotoUploadResult.PresignedPost read(final android.os.Parcel parcel$$3, final org.parceler.IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3.readInt();
        // A known identity returns the post already built from this parcel instead of reading a
        // map and URL that were never written for it.
        if (identityMap$$1.containsKey(identity$$1)) {
            // A reserved identity means the post is still being built, so the reference forms a
            // loop and reading stops with ParcelerRuntimeException.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.ixnoto.sdk.models.PhotoUploadResult.PresignedPost) identityMap$$1.get(identity$$1);
        }
        // Reserve a slot so nested references can resolve while this instance is being built
        int reservation$$0 = identityMap$$1.reserve();
        com.ixnoto.sdk.models.PhotoUploadResult.PresignedPost presignedPost = new com.ixnoto.sdk.models.PhotoUploadResult.PresignedPost();
        identityMap$$1.put(reservation$$0, presignedPost);
        int size$$1 = parcel$$3.readInt();
        java.util.LinkedHashMap<java.lang.String, java.lang.String> map$$0;
        // Any negative size restores null, so the -1 written for a null map comes back as null,
        // while a size of 0 yields an empty map.
        if (size$$1 < 0) {
            map$$0 = null;
        } else {
            // A LinkedHashMap keeps entries in the order they were read, which is the order write
            // emitted them.
            map$$0 = new java.util.LinkedHashMap<java.lang.String, java.lang.String>(size$$1);
            for (int i$$0 = 0; i$$0 < size$$1; i$$0++) {
                java.lang.String key$$1 = parcel$$3.readString();
                java.lang.String value$$1 = parcel$$3.readString();
                // A key repeated in the parcel overwrites its earlier value, leaving the map
                // smaller than the size read.
                map$$0.put(key$$1, value$$1);
            }
        }
        presignedPost.fields = map$$0;
        presignedPost.url = parcel$$3.readString();
        // Registering the finished post under its parcel identity lets later references in the
        // same parcel return this instance.
        identityMap$$1.put(identity$$1, presignedPost);
        return presignedPost;
    }

}
