/*
 * Moves a FeedAdBanner through an Android Parcel as an identity int followed, on its first
 * appearance only, by its nine fields in a fixed order. write reuses a key identityMap already
 * holds or assigns a new one. read registers the new object under a reserved slot before reading
 * its fields and under the parceled identity afterwards, and returns the mapped instance for a
 * repeated key. Strings go as parcel strings, and the two booleans go as the ints 1 or 0.
 */
package com.ixnoto.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings( {"unchecked", "ConstantConditions"})
public class FeedAdBanner$$Parcelable
        implements Parcelable, ParcelWrapper<FeedAdBanner> {
    public static final Parcelable.Creator<FeedAdBanner$$Parcelable> CREATOR
            = new Parcelable.Creator<FeedAdBanner$$Parcelable>() {
        @Override
        public FeedAdBanner$$Parcelable createFromParcel(Parcel parcel) {
            return new FeedAdBanner$$Parcelable(
                    FeedAdBanner$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public FeedAdBanner$$Parcelable[] newArray(int size) {
            return new FeedAdBanner$$Parcelable[size];
        }
    };
    public FeedAdBanner feedAdBanner;

    public FeedAdBanner$$Parcelable(FeedAdBanner feedAdBanner) {
        this.feedAdBanner = feedAdBanner;
    }

    public static FeedAdBanner read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key that is still only reserved means its instance is still being built, so read
            // throws.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue."
                        + "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (FeedAdBanner)identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        FeedAdBanner feedAdBanner = new FeedAdBanner();
        identityMap.put(reservation, feedAdBanner);
        // Fields must be read in exactly the order write puts them; swapping any two shifts every
        // value after them.
        feedAdBanner.ctaButton = parcel.readString();
        // Any int other than 1 reads as false, and write only ever emits 1 or 0.
        feedAdBanner.dismissOnCta = parcel.readInt() == 1;
        feedAdBanner.subtitle = parcel.readString();
        feedAdBanner.coverPhoto = parcel.readString();
        feedAdBanner.dismissible = parcel.readInt() == 1;
        feedAdBanner.description = parcel.readString();
        feedAdBanner.id = parcel.readString();
        feedAdBanner.title = parcel.readString();
        feedAdBanner.url = parcel.readString();
        // Only now, with all fields set, does the parceled identity map to the object.
        identityMap.put(identity, feedAdBanner);
        return feedAdBanner;
    }

    public static void write(FeedAdBanner feedAdBanner, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(feedAdBanner);
        if (identity != -1) {
            // A banner already in identityMap is written as its key alone, with no fields after
            // it.
            parcel.writeInt(identity);
        } else {
            // The banner is appended to identityMap.values directly, and its new last index is the
            // key that read will see; for example, the key is 2 when two objects came before it.
            identityMap.values.add(feedAdBanner);
            parcel.writeInt(identityMap.values.size() - 1);
            parcel.writeString(feedAdBanner.ctaButton);
            parcel.writeInt(feedAdBanner.dismissOnCta ? 1 : 0);
            parcel.writeString(feedAdBanner.subtitle);
            parcel.writeString(feedAdBanner.coverPhoto);
            parcel.writeInt(feedAdBanner.dismissible ? 1 : 0);
            parcel.writeString(feedAdBanner.description);
            parcel.writeString(feedAdBanner.id);
            parcel.writeString(feedAdBanner.title);
            parcel.writeString(feedAdBanner.url);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        FeedAdBanner$$Parcelable.write(feedAdBanner, parcel, flags, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public FeedAdBanner getParcel() {
        return feedAdBanner;
    }
}
