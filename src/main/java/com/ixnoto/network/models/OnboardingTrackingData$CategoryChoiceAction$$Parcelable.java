/*
 * Moves a lone OnboardingTrackingData.CategoryChoiceAction through an Android Parcel with the same
 * layout as the CategoryChoice wrapper: an int index, followed only on first sight by the
 * constant's name or a null string. The CREATOR and writeToParcel each make a fresh a and hand it
 * to the static read or write.
 */
package com.ixnoto.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import w.d.a;
import w.d.h;
import w.d.i_2;

public class OnboardingTrackingData$CategoryChoiceAction$$Parcelable implements Parcelable, h<OnboardingTrackingData.CategoryChoiceAction> {
    public OnboardingTrackingData.CategoryChoiceAction categoryChoiceAction$$0;

    public static final Creator<OnboardingTrackingData$CategoryChoiceAction$$Parcelable> CREATOR = new Creator<OnboardingTrackingData$CategoryChoiceAction$$Parcelable>() {
        public OnboardingTrackingData$CategoryChoiceAction$$Parcelable createFromParcel(Parcel parcel) {
            return new OnboardingTrackingData$CategoryChoiceAction$$Parcelable(read(parcel, new a()));
        }

        public OnboardingTrackingData$CategoryChoiceAction$$Parcelable[] newArray(int size) {
            return new OnboardingTrackingData$CategoryChoiceAction$$Parcelable[size];
        }
    };

    public OnboardingTrackingData$CategoryChoiceAction$$Parcelable(OnboardingTrackingData.CategoryChoiceAction categoryChoiceAction) {
        this.categoryChoiceAction$$0 = categoryChoiceAction;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.categoryChoiceAction$$0, parcel, flags, new a());
    }

    public static OnboardingTrackingData.CategoryChoiceAction read(Parcel parcel, a identityMap) {
        int readInt = parcel.readInt();
        if (identityMap.a(readInt)) {
            if (identityMap.c(readInt)) {
                throw new i_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (OnboardingTrackingData.CategoryChoiceAction) identityMap.b(readInt);
        }
        String readString = parcel.readString();
        // A null name yields a null action; an unknown name makes Enum.valueOf throw. Unlike
        // CategoryChoice's read, no slot is taken before the value exists, and the value is
        // registered only under the leading int.
        OnboardingTrackingData.CategoryChoiceAction categoryChoiceAction = readString == null ? null : Enum.valueOf(OnboardingTrackingData.CategoryChoiceAction.class, readString);
        identityMap.a(readInt, categoryChoiceAction);
        return categoryChoiceAction;
    }

    public static void write(OnboardingTrackingData.CategoryChoiceAction categoryChoiceAction, Parcel parcel, int flags, a identityMap) {
        String actionName;
        int existingIndex = identityMap.a(categoryChoiceAction);
        // A result of -1 sends the full form, index plus name; any other result writes only that
        // index, and read resolves it without reading a string.
        if (existingIndex == -1) {
            identityMap.a.add(categoryChoiceAction);
            parcel.writeInt(identityMap.a.size() - 1);
            // A null action still takes an index and is written as a null string, which read maps
            // back to null.
            if (categoryChoiceAction == null) {
                actionName = null;
            } else {
                actionName = categoryChoiceAction.name();
            }
            parcel.writeString(actionName);
            return;
        }
        parcel.writeInt(existingIndex);
    }

    public OnboardingTrackingData.CategoryChoiceAction getParcel() {
        return this.categoryChoiceAction$$0;
    }
}
