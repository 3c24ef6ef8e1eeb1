/*
 * Carries a chosen place (its id, coordinates and display text) between Android components by
 * writing its four fields to a Parcel and reading them back in the same order.
 */
package com.ixnoto.viewer.upload

import android.os.Parcel
import android.os.Parcelable

data class AwsLocation(val placeId: String, val latitude: Double, val longitude: Double,
                          val placeText: String) : Parcelable {

    /**
     * Reads must follow writeToParcel's order of string, double, double, string, and a null string
     * becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(placeId)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(placeText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AwsLocation> {
        override fun createFromParcel(parcel: Parcel): AwsLocation {
            return AwsLocation(parcel)
        }

        override fun newArray(size: Int): Array<AwsLocation?> {
            return arrayOfNulls(size)
        }
    }
}
