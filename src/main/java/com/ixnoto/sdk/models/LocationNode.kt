/*
 * Holds a location code, display name and selection flag, exposes the code as its Identifiable id,
 * and travels through a Parcel. writeToParcel and Creator.createFromParcel must handle the same
 * three fields in the same order.
 */
package com.ixnoto.sdk.models

import android.os.Parcel
import android.os.Parcelable
import app.diskcache.Identifiable

data class LocationNode(val code: String? = "", val name: String? = "", var isSelected: Boolean = false) : Parcelable, Identifiable {
    override fun getId(): String? = code

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(code)
        writeString(name)
        // The flag is written as an int, 1 for true and 0 for false; the reader treats any nonzero
        // value as true.
        writeInt((if (isSelected) 1 else 0))
    }

    class Creator : Parcelable.Creator<LocationNode> {
        override fun createFromParcel(source: Parcel): LocationNode = LocationNode(
                source.readString(),
                source.readString(),
                0 != source.readInt()
        )

        override fun newArray(size: Int): Array<LocationNode?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationNode> = Creator()
    }
}
