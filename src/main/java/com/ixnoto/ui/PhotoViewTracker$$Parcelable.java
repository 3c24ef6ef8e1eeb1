/*
 * Writes a PhotoViewTracker's private set of viewed photo ids into an Android Parcel and rebuilds
 * it, reaching the field by name through InjectionUtil. write and read share one format and must
 * stay in step. The format is an identity int; then, for an instance not yet written, the set size
 * (-1 for a null set); then, per element, a marker (-1 for null, 1 otherwise) followed by the
 * value. An IdentityCollection, created fresh for each top-level call, maps instances to ints. A
 * tracker met again in the same parcel is therefore written as its identity alone and read back as
 * the same object.
 */
package com.ixnoto.ui;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoViewTracker$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<com.ixnoto.ui.PhotoViewTracker> {
@SuppressWarnings("all")
    public static final class ParcelableCreator
            implements Parcelable.Creator<PhotoViewTracker$$Parcelable> {

        @Override
        public PhotoViewTracker$$Parcelable createFromParcel(Parcel parcel) {
            return new PhotoViewTracker$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public PhotoViewTracker$$Parcelable[] newArray(int size) {
            return new PhotoViewTracker$$Parcelable[size];
        }
    }

    public static final ParcelableCreator CREATOR = new ParcelableCreator();

    private com.ixnoto.ui.PhotoViewTracker photoViewTracker;

    public PhotoViewTracker$$Parcelable(com.ixnoto.ui.PhotoViewTracker tracker) {
        photoViewTracker = tracker;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(photoViewTracker, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(com.ixnoto.ui.PhotoViewTracker tracker, Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        // -1 means this map has not seen the tracker yet; otherwise only its key is written and
        // the contents are skipped.
        int identity = identityMap.getKey(tracker);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(tracker));
            if (org.parceler.InjectionUtil.getField(java.util.Set.class, com.ixnoto.ui.PhotoViewTracker.class, tracker, "mViewedPhotoIds") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(org.parceler.InjectionUtil.getField(java.util.Set.class, com.ixnoto.ui.PhotoViewTracker.class, tracker, "mViewedPhotoIds").size());
                // For the set {5, 9}, the ints after the identity are 2, 1, 5, 1, 9, in the set's
                // iteration order.
                for (java.lang.Integer viewedPhotoId : (java.util.Set<java.lang.Integer>) org.parceler.InjectionUtil.getField(java.util.Set.class, com.ixnoto.ui.PhotoViewTracker.class, tracker, "mViewedPhotoIds")) {
                    if (viewedPhotoId == null) {
                        parcel.writeInt(-1);
                    } else {
                        parcel.writeInt(1);
                        parcel.writeInt(viewedPhotoId);
                    }
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.ixnoto.ui.PhotoViewTracker getParcel() {
        return photoViewTracker;
    }

    public static com.ixnoto.ui.PhotoViewTracker read(Parcel parcel, org.parceler.IdentityCollection identityMap) {
        com.ixnoto.ui.PhotoViewTracker tracker;
        int identity = parcel.readInt();
        // An identity that is still reserved belongs to an object that is being built further up
        // this same read, so it cannot be handed back yet.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            tracker = (com.ixnoto.ui.PhotoViewTracker) identityMap.get(identity);
        } else {
            // The new tracker is reserved and stored before its contents are read, so later
            // references to the same identity resolve to it.
            int reservedIdentity = identityMap.reserve();
            tracker = new com.ixnoto.ui.PhotoViewTracker();
            identityMap.put(reservedIdentity, tracker);
            int size = parcel.readInt();
            // A negative size gives a null set; the loop then runs zero times, so add is never
            // called on null.
            java.util.HashSet viewedPhotoIds = size < 0 ? null : new java.util.HashSet(size);
            for (int i = 0; i < size; i++) {
                int nullMarker = parcel.readInt();
                java.lang.Integer viewedPhotoId = nullMarker < 0 ? null : Integer.valueOf(parcel.readInt());
                viewedPhotoIds.add(viewedPhotoId);
            }
            org.parceler.InjectionUtil.setField(com.ixnoto.ui.PhotoViewTracker.class, tracker, "mViewedPhotoIds", viewedPhotoIds);
        }
        return tracker;
    }
}
