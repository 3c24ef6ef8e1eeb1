package com.ixnoto.viewer;

import android.os.Parcel;

/**
 * Parcel helpers of the older Java models (com.ixnoto.model): a string, null included, is read
 * back as it was written.
 */
public final class ParcelUtils {

    private ParcelUtils() {
    }

    public static void writeStringToParcel(Parcel dest, String value) {
        dest.writeString(value);
    }

    public static String readStringFromParcel(Parcel in) {
        return in.readString();
    }
}
