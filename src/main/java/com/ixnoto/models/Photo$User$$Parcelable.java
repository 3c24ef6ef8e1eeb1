/*
 * Wraps a single Photo.User, possibly null, as an Android Parcelable. writeToParcel emits a marker
 * int, -1 for null and 1 otherwise, followed by the user's four fields via writePhotoUser. The
 * Parcel constructor reads them back in the same order through readPhotoUser. This layout matches
 * the one the Photo wrapper uses for nested users.
 */
package com.ixnoto.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Photo$User$$Parcelable
    implements Parcelable, ParcelWrapper<com.ixnoto.models.Photo.User>
{

    public static final Parcelable.Creator<Photo$User$$Parcelable> CREATOR = new Parcelable.Creator<Photo$User$$Parcelable>() {

        @SuppressWarnings({
                "unchecked"
        })
        public Photo$User$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new Photo$User$$Parcelable(parcel$$0);
        }

        public Photo$User$$Parcelable[] newArray(int size) {
            return new Photo$User$$Parcelable[size];
        }

    };
    private com.ixnoto.models.Photo.User user;

    public Photo$User$$Parcelable(com.ixnoto.models.Photo.User user) {
        this.user = user;
    }

    /**
     * Only -1 means null; any other marker is treated as a user record that follows.
     */
    public Photo$User$$Parcelable(Parcel parcel$$0) {
        Photo.User user;
        if (parcel$$0.readInt() == -1) {
            user = null;
        } else {
            user = readPhotoUser(parcel$$0);
        }
        this.user = user;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        if (user == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(1);
            writePhotoUser(user, parcel$$0, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Photo.User getParcel() {
        return user;
    }

    private com.ixnoto.models.Photo.User readPhotoUser(Parcel parcel$$1) {
        Photo.User user$$2 = new Photo.User();
        user$$2.userpicUrl = parcel$$1.readString();
        user$$2.coverUrl = parcel$$1.readString();
        // id is a primitive int, so it is read directly with no presence marker, unlike the boxed
        // ids in the other models.
        user$$2.id = parcel$$1.readInt();
        user$$2.fullname = parcel$$1.readString();
        return user$$2;
    }

    private void writePhotoUser(Photo.User user$$6, Parcel parcel$$6, int flags$$1) {
        parcel$$6.writeString(user$$6.userpicUrl);
        parcel$$6.writeString(user$$6.coverUrl);
        parcel$$6.writeInt(user$$6.id);
        parcel$$6.writeString(user$$6.fullname);
    }

}
