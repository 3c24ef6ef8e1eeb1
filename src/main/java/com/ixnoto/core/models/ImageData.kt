/*
 * Holds one image variant's size, plain and HTTPS URLs, format and NSFW flag, and passes it
 * between Android components as a Parcelable written and read field by field in one fixed order.
 */
package com.ixnoto.core.models

import android.os.Parcel
import android.os.Parcelable

class ImageData(
        val size: Int = 0,
        val url: String = "",
        val httpsUrl: String = "",
        val format: String = "",
        val isNsfw: Boolean = false,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(size)
        dest.writeString(url)
        dest.writeString(httpsUrl)
        dest.writeString(format)
        // The Boolean is stored as an Int, 1 for true, and any non-zero value reads back as true.
        dest.writeInt(if (isNsfw) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageData> {
        override fun createFromParcel(parcel: Parcel): ImageData {
            // Reads must match the write order exactly, and each string read uses !!, so a null
            // string throws.
            return ImageData(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ImageData?> {
            return arrayOfNulls(size)
        }
    }
}
