/*
 * Moves an OnboardingPhotographers through an Android Parcel as an identity int followed, on first
 * appearance, by the photographer list, the id and the category list. Each list is written as a
 * count followed by its items, with -1 standing for a null list, so null and empty lists come back
 * as distinct values. Photographers are parceled one by one as User parcelables, and categories as
 * strings. write picks the key from identityMap. read reuses the mapped instance for a repeated
 * key; otherwise it builds a new one and keeps it under a reserved slot until every field is set.
 */
package com.ixnoto.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnoto.core.models.User;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings( {"unchecked", "ConstantConditions"})
public class OnboardingPhotographers$$Parcelable
        implements Parcelable, ParcelWrapper<OnboardingPhotographers> {
    public static final Parcelable.Creator<OnboardingPhotographers$$Parcelable> CREATOR
            = new Parcelable.Creator<OnboardingPhotographers$$Parcelable>() {
        @Override
        public OnboardingPhotographers$$Parcelable createFromParcel(Parcel parcel) {
            return new OnboardingPhotographers$$Parcelable(
                    OnboardingPhotographers$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public OnboardingPhotographers$$Parcelable[] newArray(int size) {
            return new OnboardingPhotographers$$Parcelable[size];
        }
    };
    public OnboardingPhotographers onboardingPhotographers;

    public OnboardingPhotographers$$Parcelable(OnboardingPhotographers onboardingPhotographers)
    {
        this.onboardingPhotographers = onboardingPhotographers;
    }

    public static OnboardingPhotographers read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key that is still only reserved means its instance is still being built, so read
            // throws.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue."
                        + "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (OnboardingPhotographers)identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        OnboardingPhotographers onboardingPhotographers = new OnboardingPhotographers();
        identityMap.put(reservation, onboardingPhotographers);
        java.util.List photographerList;
        // Any negative count, such as the -1 that write uses for null, gives a null list, while 0
        // gives an empty one.
        int photographerCount = parcel.readInt();
        if (photographerCount < 0) {
            photographerList = null;
        } else {
            photographerList = new ArrayList(photographerCount);
            for (int i = 0, count = photographerCount; i < count; i++) {
                // Each element is read with this class's class loader and cast to User, matching
                // the writeParcelable calls on the write side.
                photographerList.add((User)parcel.readParcelable(
                        OnboardingPhotographers$$Parcelable.class.getClassLoader()));
            }
        }
        onboardingPhotographers.photographers = photographerList;
        // The id sits between the two lists, so its position here must match write.
        onboardingPhotographers.id = parcel.readString();
        java.util.List categoryList;
        int categoryCount = parcel.readInt();
        if (categoryCount < 0) {
            categoryList = null;
        } else {
            categoryList = new ArrayList(categoryCount);
            for (int i = 0, count = categoryCount; i < count; i++) {
                categoryList.add(parcel.readString());
            }
        }
        onboardingPhotographers.categories = categoryList;
        // Only after every field is set does the parceled identity map to the object.
        identityMap.put(identity, onboardingPhotographers);
        return onboardingPhotographers;
    }

    public static void write(OnboardingPhotographers onboardingPhotographers, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(onboardingPhotographers);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put stores the object, and the key it returns becomes the first int, the one read
            // checks for repeats.
            parcel.writeInt(identityMap.put(onboardingPhotographers));
            if (onboardingPhotographers.photographers == null) {
                // -1 marks a null list; an empty list writes 0 and no items.
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(onboardingPhotographers.photographers.size());
                for (Iterator photographerIterator = onboardingPhotographers.photographers.iterator(); photographerIterator.hasNext(); ) {
                    parcel.writeParcelable((User)photographerIterator.next(), flags);
                }
            }
            parcel.writeString(onboardingPhotographers.id);
            if (onboardingPhotographers.categories == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(onboardingPhotographers.categories.size());
                for (Iterator categoryIterator = onboardingPhotographers.categories.iterator(); categoryIterator.hasNext(); ) {
                    parcel.writeString((String)categoryIterator.next());
                }
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh IdentityCollection per call limits reference sharing to this one write.
        OnboardingPhotographers$$Parcelable.write(onboardingPhotographers, parcel, flags, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public OnboardingPhotographers getParcel() {
        return onboardingPhotographers;
    }
}
