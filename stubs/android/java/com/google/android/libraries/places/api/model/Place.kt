// Stand-in for the Google Places SDK (com.google.android.libraries.places, not served here as a
// usable artifact): the picked place that the licensing details screen reads, with only its id,
// name and coordinates.
package com.google.android.libraries.places.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

class Place(val id: String?, val name: String?, val latLng: LatLng?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeParcelable(latLng, flags)
    }

    /** The fields that a fetch asks for. */
    enum class Field { ID, NAME, LAT_LNG }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Place> = object : Parcelable.Creator<Place> {
            override fun createFromParcel(source: Parcel): Place =
                Place(source.readString(), source.readString(), source.readParcelable(LatLng::class.java.classLoader))

            override fun newArray(size: Int): Array<Place?> = arrayOfNulls(size)
        }
    }
}
