/*
 * Lets a ViewsLogger travel inside an Android Parcel by writing only one identity int per
 * instance. write emits the key the IdentityCollection already holds for the object, or the key
 * put assigns to it the first time it is seen. read takes that int and returns the instance
 * already mapped to it; otherwise it reserves a slot, builds a new ViewsLogger and stores it under
 * both the reservation and the identity. No fields cross the parcel, and ViewsLogger's shown
 * fields are all static, so the new instance has nothing to restore.
 */
package com.ixnoto.core.viewlogger;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ViewsLogger$$Parcelable
        implements Parcelable, ParcelWrapper<ViewsLogger> {
    public static final Parcelable.Creator<ViewsLogger$$Parcelable> CREATOR
            = new Parcelable.Creator<ViewsLogger$$Parcelable>() {
        @Override
        public ViewsLogger$$Parcelable createFromParcel(Parcel parcel) {
            return new ViewsLogger$$Parcelable(
                    ViewsLogger$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ViewsLogger$$Parcelable[] newArray(int size) {
            return new ViewsLogger$$Parcelable[size];
        }
    };
    public ViewsLogger viewsLogger;

    public ViewsLogger$$Parcelable(ViewsLogger viewsLogger) {
        this.viewsLogger = viewsLogger;
    }

    public static ViewsLogger read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key that is still only reserved names an instance that is not finished being
        // built, so read throws instead of returning it.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue."
                        + "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ViewsLogger)identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        ViewsLogger viewsLogger = new ViewsLogger();
        identityMap.put(reservation, viewsLogger);
        identityMap.put(identity, viewsLogger);
        return viewsLogger;
    }

    public static void write(ViewsLogger viewsLogger, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(viewsLogger);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(viewsLogger));
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each call starts its own IdentityCollection, so repeated references are shared only
        // within this one write.
        ViewsLogger$$Parcelable.write(viewsLogger, parcel, flags, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ViewsLogger getParcel() {
        return viewsLogger;
    }
}
