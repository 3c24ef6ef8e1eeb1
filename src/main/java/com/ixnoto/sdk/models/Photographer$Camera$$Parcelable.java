/*
 * Writes a Photographer.Camera into an Android Parcel and reads it back. Parceler's
 * IdentityCollection lets an instance already seen in the same parcel be written once and later
 * referenced by its key alone. write and read must handle the fields in the same order: brandName,
 * brandId, name, verified, id, friendlyName, cameraType. CREATOR rebuilds the wrapper from a
 * parcel, and getParcel returns the wrapped Camera.
 */
package com.ixnoto.sdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Photographer$Camera$$Parcelable implements Parcelable, ParcelWrapper<Photographer.Camera> {

    /**
     * Each createFromParcel starts a fresh IdentityCollection, so keys only match within one
     * parcel.
     */
    public static final Parcelable.Creator<Photographer$Camera$$Parcelable> CREATOR = new Parcelable.Creator<Photographer$Camera$$Parcelable>() {
        public Photographer$Camera$$Parcelable createFromParcel(Parcel parcel) {
            return new Photographer$Camera$$Parcelable(Photographer$Camera$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Photographer$Camera$$Parcelable[] newArray(int size) {
            return new Photographer$Camera$$Parcelable[size];
        }
    };
    private Photographer.Camera camera;

    public Photographer$Camera$$Parcelable(Photographer.Camera camera) {
        this.camera = camera;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(camera, parcel, flags, new IdentityCollection());
    }

    /**
     * The first int is the instance key. A known key returns the instance already built, a key
     * still reserved means a cycle and throws, and any other key builds a new Camera.
     */
    public static Photographer.Camera read(Parcel parcel, IdentityCollection identityMap) {
        Photographer.Camera camera;
        int key = parcel.readInt();
        if (identityMap.containsKey(key)) {
            if (identityMap.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Photographer.Camera) identityMap.get(key);
        }
        // The new Camera is registered under a reserved key before any field is read. This lets
        // the check above spot a reference back to an instance that is still being built.
        int reservedKey = identityMap.reserve();
        Photographer.Camera newCamera = new Photographer.Camera();
        identityMap.put(reservedKey, newCamera);
        camera = newCamera;
        // A negative marker int precedes each null boxed value.
        camera.brandName = ((String) parcel.readString());
        // The marker is read first, and the value is read only when the marker is non-negative.
        // For example, -1 gives null, and 1 then 42 gives 42.
        camera.brandId = (parcel.readInt() < 0) ? null : Integer.valueOf(parcel.readInt());
        camera.name = parcel.readString();
        // After the marker, 1 becomes true and any other int becomes false.
        camera.verified =  (parcel.readInt() < 0) ? null : parcel.readInt() == 1;
        camera.id = parcel.readInt() < 0 ? null : parcel.readInt();
        camera.friendlyName = parcel.readString();
        camera.cameraType = parcel.readString();
        // The finished instance is also stored under the key read from the stream, so a later
        // back-reference with that key returns this same object.
        identityMap.put(key, camera);
        return camera;
    }

    public static void write(Photographer.Camera camera, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet written in this parcel. Any other key means only
        // that key is written, and read then resolves it.
        int key = identityMap.getKey(camera);
        if (key != -1) {
            parcel.writeInt(key);
            return;
        }
        // put registers the instance and returns its key, which becomes the first int that read
        // consumes.
        parcel.writeInt(identityMap.put(camera));
        parcel.writeString(camera.brandName);
        if (camera.brandId == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(camera.brandId);
        }
        parcel.writeString(camera.name);
        if (camera.verified == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            // verified is written as 1 for true and 0 for false, matching the check in read.
            parcel.writeInt(camera.verified ? 1 : 0);
        }
        if (camera.id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(camera.id);
        }
        parcel.writeString(camera.friendlyName);
        parcel.writeString(camera.cameraType);
    }

    public Photographer.Camera getParcel() {
        return camera;
    }
}
