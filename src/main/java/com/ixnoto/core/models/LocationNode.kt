/*
 * A code and name pair with a mutable selection flag, which can be sent through an Android Parcel
 * and gives its code as its identity through getId().
 */
package com.ixnoto.core.models

import android.os.Parcel
import android.os.Parcelable

import app.diskcache.Identifiable

data class LocationNode(
    val code: String? = "",
    val name: String? = "",
    var isSelected: Boolean = false
): Parcelable, Identifiable {

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // The order here must match createFromParcel below: code, name, then the flag as 1 or 0.
        dest.writeString(code)
        dest.writeString(name)
        dest.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override
    fun getId(): String? {
        return code
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationNode> =
            object : Parcelable.Creator<LocationNode> {
                override fun createFromParcel(parcel: Parcel): LocationNode {
                    return LocationNode(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<LocationNode?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
