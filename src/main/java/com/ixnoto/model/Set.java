/*
 * Carries a set between Android components as a Parcelable, and Gson fills its public fields from
 * the JSON names in the annotations. The Parcel constructor reads the id, title, photo count and
 * owner back in exactly the order writeToParcel writes them. CREATOR is the entry point Android
 * uses to rebuild an instance.
 */
package com.ixnoto.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One of a user's sets (the older REST API's photo lists), as the sets endpoints return it: its id,
 * title, photo count and owner. SetWithPhotos adds the photos.
 */
public class Set implements Parcelable {

    @SerializedName("id")
    public int id;

    @SerializedName("title")
    public String title;

    @SerializedName("photos_count")
    public int photos_count;

    @SerializedName("user")
    public User user;

    public static final Parcelable.Creator<Set> CREATOR = new Parcelable.Creator<Set>() {
        @Override
        public Set createFromParcel(Parcel in) {
            return new Set(in);
        }

        @Override
        public Set[] newArray(int size) {
            return new Set[size];
        }
    };

    public Set() {
    }

    /**
     * Must read the same fields, with the same types and order, as writeToParcel writes, or every
     * later value shifts. User's class loader is passed so that the nested owner can be rebuilt.
     */
    protected Set(Parcel in) {
        id = in.readInt();
        title = in.readString();
        photos_count = in.readInt();
        user = in.readParcelable(User.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(photos_count);
        dest.writeParcelable(user, flags);
    }
}
