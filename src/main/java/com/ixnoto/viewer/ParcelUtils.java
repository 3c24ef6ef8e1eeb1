/*
 * Thin wrappers over Parcel's string, string-array and string-list calls. A Parcel holds values
 * without names, so each write must be matched by its read, in the same order.
 */
package com.ixnoto.viewer;

import android.os.Parcel;

import java.util.ArrayList;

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
        // Returns null where writeString wrote null.
        return in.readString();
    }

    /** A string array, null included, read back by readStringArrayFromParcel. */
    public static void writeStringArrayToParcel(Parcel dest, String[] value) {
        dest.writeStringArray(value);
    }

    public static String[] readStringArrayFromParcel(Parcel in) {
        // createStringArray returns null when a null array was written, and a new array otherwise.
        return in.createStringArray();
    }

    /** A string list, null included, read back by readStringArrayListFromParcel. */
    public static void writeStringArrayListToParcel(Parcel dest, ArrayList<String> value) {
        dest.writeStringList(value);
    }

    public static ArrayList<String> readStringArrayListFromParcel(Parcel in) {
        // createStringArrayList returns a new ArrayList, or null for a null list.
        return in.createStringArrayList();
    }
}
