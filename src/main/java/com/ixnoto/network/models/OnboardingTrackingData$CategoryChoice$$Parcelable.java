/*
 * Moves an OnboardingTrackingData.CategoryChoice through an Android Parcel and back. writeToParcel
 * and the CREATOR each start from a fresh a instance and pass it to the static write or read,
 * which other code can also call with a shared instance. write always emits an int index first;
 * only when the lookup on the a instance returns -1 does it follow that with categoryId,
 * sequenceNumber and the action's enum constant name. read takes the same int first, then either
 * returns an earlier object or reads those three fields in that order, so the field order in write
 * and read must stay identical.
 */
package com.ixnoto.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import w.d.a;
import w.d.h;
import w.d.i_2;

public class OnboardingTrackingData$CategoryChoice$$Parcelable implements Parcelable, h<OnboardingTrackingData.CategoryChoice> {
    public OnboardingTrackingData.CategoryChoice categoryChoice$$0;

    public static final Creator<OnboardingTrackingData$CategoryChoice$$Parcelable> CREATOR = new Creator<OnboardingTrackingData$CategoryChoice$$Parcelable>() {
        public OnboardingTrackingData$CategoryChoice$$Parcelable createFromParcel(Parcel parcel) {
            return new OnboardingTrackingData$CategoryChoice$$Parcelable(read(parcel, new a()));
        }

        public OnboardingTrackingData$CategoryChoice$$Parcelable[] newArray(int size) {
            return new OnboardingTrackingData$CategoryChoice$$Parcelable[size];
        }
    };

    public OnboardingTrackingData$CategoryChoice$$Parcelable(OnboardingTrackingData.CategoryChoice categoryChoice) {
        this.categoryChoice$$0 = categoryChoice;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.categoryChoice$$0, parcel, flags, new a());
    }

    /**
     * Branches on the leading int that write emitted: the path from 38 to 42 returns an object
     * reached before, and the rest builds a new one from the fields that follow the int.
     */
    public static OnboardingTrackingData.CategoryChoice read(Parcel parcel, a identityMap) {
        int readInt = parcel.readInt();
        if (identityMap.a(readInt)) {
            if (identityMap.c(readInt)) {
                throw new i_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (OnboardingTrackingData.CategoryChoice) identityMap.b(readInt);
        }
        // Reserve an identity slot before the instance is constructed
        int reservedIndex = identityMap.a();
        String actionName;
        // Java evaluates constructor arguments left to right, so the reads consume categoryId,
        // then sequenceNumber, then the action name, matching write. A null name gives a null
        // action; any other string must equal a constant name such as "Dislike", or Enum.valueOf
        // throws IllegalArgumentException.
        OnboardingTrackingData.CategoryChoice categoryChoice = new OnboardingTrackingData.CategoryChoice(parcel.readString(), parcel.readInt(), (actionName = parcel.readString()) == null ? null : Enum.valueOf(OnboardingTrackingData.CategoryChoiceAction.class, actionName));
        identityMap.a(reservedIndex, categoryChoice);
        identityMap.a(readInt, categoryChoice);
        return categoryChoice;
    }

    public static void write(OnboardingTrackingData.CategoryChoice categoryChoice, Parcel parcel, int flags, a identityMap) {
        int existingIndex = identityMap.a(categoryChoice);
        if (existingIndex != -1) {
            parcel.writeInt(existingIndex);
            return;
        }
        identityMap.a.add(categoryChoice);
        // The index is the list size after the add, minus one, so in a fresh a the first object
        // written gets 0 and the next new one gets 1.
        parcel.writeInt(identityMap.a.size() - 1);
        parcel.writeString((String) o.a.i0.a.a(OnboardingTrackingData.CategoryChoice.class, categoryChoice, "categoryId"));
        parcel.writeInt((Integer) o.a.i0.a.a(OnboardingTrackingData.CategoryChoice.class, categoryChoice, "sequenceNumber"));
        // The enum is written by name(), for example "Like", not by its lowercase value, because
        // read rebuilds it with Enum.valueOf.
        OnboardingTrackingData.CategoryChoiceAction categoryChoiceAction = (OnboardingTrackingData.CategoryChoiceAction) o.a.i0.a.a(OnboardingTrackingData.CategoryChoice.class, categoryChoice, "action");
        parcel.writeString(categoryChoiceAction == null ? null : categoryChoiceAction.name());
    }

    public OnboardingTrackingData.CategoryChoice getParcel() {
        return this.categoryChoice$$0;
    }
}
