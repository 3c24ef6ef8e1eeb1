/*
 * Flattens a PhotoUploadResult into an Android Parcel and rebuilds it, following Parceler's
 * ParcelWrapper contract. writeToParcel and CREATOR each start a fresh IdentityCollection and pass
 * it to the static write and read. The PresignedPost wrapper's write and read receive that same
 * map, so an object reached twice is written once and referenced by identity afterwards. read must
 * consume values in exactly the order write emits them.
 */
package com.ixnoto.sdk.models;

import android.os.Parcelable;

public class PhotoUploadResult$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<com.ixnoto.sdk.models.PhotoUploadResult> {
    public com.ixnoto.sdk.models.PhotoUploadResult photoUploadResult$$0;

    public PhotoUploadResult$$Parcelable(com.ixnoto.sdk.models.PhotoUploadResult photoUploadResult$$2) {
        photoUploadResult$$0 = photoUploadResult$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(photoUploadResult$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
    }

    /**
     * Writes an int identity first; if this object was already written in the same pass, only that
     * identity goes out, and read returns the instance it built earlier.
     */
    public static void write(final com.ixnoto.sdk.models.PhotoUploadResult photoUploadResult$$1, final android.os.Parcel parcel$$1, final int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(photoUploadResult$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // Registering the object before its fields are written lets a nested write that meets
            // this same object emit only its identity instead of recursing.
            identityMap$$0.put(photoUploadResult$$1);
            parcel$$1.writeInt(identityMap$$0.getKey(photoUploadResult$$1));
            // The nested PresignedPost shares this identity map, so a post referenced from several
            // results in one parcel is written once.
            com.ixnoto.sdk.models.PhotoUploadResult$PresignedPost$$Parcelable.write(photoUploadResult$$1.getPresignedPost(), parcel$$1, flags$$0, identityMap$$0);
            parcel$$1.writeString(photoUploadResult$$1.getKeywordKey());
            parcel$$1.writeString(photoUploadResult$$1.getUploadKey());
            // Photo travels through the platform's Parcelable mechanism rather than an identity
            // map, and read casts it back to Photo.
            parcel$$1.writeParcelable(photoUploadResult$$1.getPhoto(), flags$$0);
            // Field order is presigned post, keyword key, upload key, photo, id; read takes them
            // in this order, so a change here must be mirrored there.
            parcel$$1.writeInt(photoUploadResult$$1.id);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.ixnoto.sdk.models.PhotoUploadResult getParcel() {
        return photoUploadResult$$0;
    }

    public static final android.os.Parcelable.Creator<com.ixnoto.sdk.models.PhotoUploadResult$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.ixnoto.sdk.models.PhotoUploadResult$$Parcelable>() {
        @Override
        public com.ixnoto.sdk.models.PhotoUploadResult$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            // A fresh identity map matches the fresh one writeToParcel used, so identities from
            // one parcel never leak into another.
            return new com.ixnoto.sdk.models.PhotoUploadResult$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
        }

        @Override
        public com.ixnoto.sdk.models.PhotoUploadResult$$Parcelable[] newArray(int size) {
            return new com.ixnoto.sdk.models.PhotoUploadResult$$Parcelable[size];
        }
    };

    public static com.ixnoto.sdk.models.PhotoUploadResult read(final android.os.Parcel parcel$$3, final org.parceler.IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // A reserved identity belongs to an instance still being built, so a reference back to
            // it is an instance loop and reading stops with ParcelerRuntimeException.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.ixnoto.sdk.models.PhotoUploadResult) identityMap$$1.get(identity$$1);
        }
        // Reserve a slot so nested references can resolve while this instance is being built
        int reservation$$0 = identityMap$$1.reserve();
        // Fields are assigned directly after the no-argument constructor, so the constructors with
        // arguments play no part in unparcelling.
        com.ixnoto.sdk.models.PhotoUploadResult photoUploadResult = new com.ixnoto.sdk.models.PhotoUploadResult();
        identityMap$$1.put(reservation$$0, photoUploadResult);
        com.ixnoto.sdk.models.PhotoUploadResult.PresignedPost presignedPost = com.ixnoto.sdk.models.PhotoUploadResult$PresignedPost$$Parcelable.read(parcel$$3, identityMap$$1);
        photoUploadResult.presignedPost = presignedPost;
        photoUploadResult.keywordKey = parcel$$3.readString();
        photoUploadResult.uploadKey = parcel$$3.readString();
        photoUploadResult.photo = (com.ixnoto.sdk.models.Photo) parcel$$3.readParcelable(com.ixnoto.sdk.models.PhotoUploadResult$$Parcelable.class.getClassLoader());
        photoUploadResult.id = parcel$$3.readInt();
        // Recording the finished instance under the identity read from the parcel lets later
        // back-references in this parcel resolve to it.
        identityMap$$1.put(identity$$1, photoUploadResult);
        return photoUploadResult;
    }

}
