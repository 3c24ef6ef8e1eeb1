/*
 * Holds an immutable tag value and flattens it into a Parcel: writeToParcel writes the name, then
 * the suggested flag as 1 or 0, and CREATOR reads them back in that same order.
 */
package com.ixnoto.viewer.shared.tags;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag of a photo: its name, and whether it was suggested rather than typed by the user. It is
 * Parcelable, so Parceler's wrap and unwrap hand it through a bundle as it is.
 */
public class Tag implements Parcelable {

    private final String name;
    private final boolean suggested;

    /**
     * A tag built from a name alone has suggested set to false.
     */
    public Tag(String name) {
        this(name, false);
    }

    public Tag(String name, boolean suggested) {
        this.name = name;
        this.suggested = suggested;
    }

    public String getName() {
        return name;
    }

    public boolean isSuggested() {
        return suggested;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(suggested ? 1 : 0);
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            // Reads must follow the write order, string before int; any int other than 1 reads
            // back as not suggested.
            return new Tag(source.readString(), source.readInt() == 1);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
