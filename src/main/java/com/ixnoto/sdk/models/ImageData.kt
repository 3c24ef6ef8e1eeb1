/*
 * Carries one image's size, URLs, format and NSFW flag as an Android Parcelable. writeToParcel
 * writes the five fields in a fixed order, and Creator, exposed through CREATOR, reads them back
 * in that same order.
 */
package com.ixnoto.sdk.models

import android.os.Parcel
import android.os.Parcelable

class ImageData(val size: Int = 0,
                val url: String = "",
                val httpsUrl: String = "",
                val format: String = "",
                val isNsfw: Boolean = false) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(size)
        dest.writeString(url)
        dest.writeString(httpsUrl)
        dest.writeString(format)
        // Stored as 1 or 0; createFromParcel treats any nonzero Int as true.
        dest.writeInt(if (isNsfw) 1 else 0)
    }

    class Creator : Parcelable.Creator<ImageData> {
        /**
         * The !! on each string read throws if that slot holds null.
         */
        override fun createFromParcel(source: Parcel): ImageData = ImageData(
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt() != 0
        )

        override fun newArray(size: Int): Array<ImageData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageData> = Creator()
    }
}
