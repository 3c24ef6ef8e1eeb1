/*
 * Wraps a DiscoverItem so it can travel through an Android Parcel. It writes a -1/1 presence flag,
 * then each field in a fixed order, and reads them back in that same order. The CREATOR rebuilds
 * the wrapper from a parcel through the parcel constructor, and getParcel hands back the wrapped
 * item. Reads and writes must stay field-for-field in step, or later values land in the wrong
 * fields.
 */
package com.ixnoto.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class DiscoverItem$$Parcelable implements Parcelable, ParcelWrapper<DiscoverItem> {

    private DiscoverItem discoverItem;

    public static final Creator$$1 CREATOR = new Creator$$1();

    /**
     * Rebuilds from a parcel: a leading -1 means the item was null, and any other int means the
     * fields follow.
     */
    public DiscoverItem$$Parcelable(Parcel parcel) {
        DiscoverItem discoverItem$$2;
        if(parcel.readInt() == -1) {
            discoverItem$$2 = null;
        } else {
            discoverItem$$2 = readDiscoverItem(parcel);
        }
        this.discoverItem = discoverItem$$2;
    }

    public DiscoverItem$$Parcelable(DiscoverItem discoverItem$$3) {
        this.discoverItem = discoverItem$$3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null item is written as just -1, so the reading side knows no field data follows;
        // otherwise 1 is written, then the fields.
        if(this.discoverItem == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeDiscoverItem(this.discoverItem, parcel, flags);
        }

    }

    /**
     * Reads fields in exactly the order writeDiscoverItem writes them: coverUrl, iconResource,
     * displayName, subtitle, name, type, categoryId.
     */
    private DiscoverItem readDiscoverItem(Parcel parcel) {
        DiscoverItem discoverItem$$1 = new DiscoverItem();
        String coverUrl = parcel.readString();
        discoverItem$$1.coverUrl = coverUrl;
        int iconResource = parcel.readInt();
        discoverItem$$1.iconResource = iconResource;
        String displayName = parcel.readString();
        discoverItem$$1.displayName = displayName;
        String subtitle = parcel.readString();
        discoverItem$$1.subtitle = subtitle;
        String name = parcel.readString();
        discoverItem$$1.name = name;
        String typeName = parcel.readString();
        DiscoverItem.Type type;
        // A null type string means the type was null when written; a name that is not in the enum
        // would make valueOf throw IllegalArgumentException.
        if(typeName == null) {
            type = null;
        } else {
            type = Enum.valueOf(DiscoverItem.Type.class, typeName);
        }

        discoverItem$$1.type = type;
        int categoryId = parcel.readInt();
        discoverItem$$1.categoryId = categoryId;
        return discoverItem$$1;
    }

    private void writeDiscoverItem(DiscoverItem discoverItem$$0, Parcel parcel, int flags) {
        String coverUrl = discoverItem$$0.coverUrl;
        parcel.writeString(coverUrl);
        int iconResource = discoverItem$$0.iconResource;
        parcel.writeInt(iconResource);
        String displayName = discoverItem$$0.displayName;
        parcel.writeString(displayName);
        String subtitle = discoverItem$$0.subtitle;
        parcel.writeString(subtitle);
        String name = discoverItem$$0.name;
        parcel.writeString(name);
        String typeName;
        // The enum is stored by its name, so Type.TAG becomes "TAG", and renaming a constant stops
        // parcels written under the old name from being read.
        if(discoverItem$$0.type == null) {
            typeName = null;
        } else {
            DiscoverItem.Type type = discoverItem$$0.type;
            typeName = type.name();
        }

        parcel.writeString(typeName);
        int categoryId = discoverItem$$0.categoryId;
        parcel.writeInt(categoryId);
    }

    @Override
    public DiscoverItem getParcel() {
        return this.discoverItem;
    }

    /**
     * Android uses this to recreate wrappers and arrays of them; newArray leaves each slot null.
     */
    private static final class Creator$$1 implements Parcelable.Creator<DiscoverItem$$Parcelable> {

        @Override
        public DiscoverItem$$Parcelable createFromParcel(Parcel parcel) {
            return new DiscoverItem$$Parcelable(parcel);
        }

        @Override
        public DiscoverItem$$Parcelable[] newArray(int size) {
            return new DiscoverItem$$Parcelable[size];
        }
    }
}
