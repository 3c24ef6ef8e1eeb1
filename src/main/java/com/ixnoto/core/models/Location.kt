/*
 * Holds a place for an upload: its country and locality names, coordinates, address parts, a place
 * id and a display text. Instances can be sent as Serializable or through an Android Parcel. The
 * Parcel path depends on writeToParcel and Creator.createFromParcel handling the same ten fields
 * in the same order. The companion exposes the CREATOR field that Parcelable needs, a builder, and
 * a conversion from a Photo.
 */
package com.ixnoto.core.models

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import java.io.Serializable

data class Location(
    val countryCode: String? = null,
    val country: String? = null,
    val locality: String? = null,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val address: String? = null,
    val administrativeArea: String? = null,
    val formattedAddress: String? = null,
    val placeId: String? = null,
    val locationText: String? = null
) : Serializable, Parcelable {

    /** A place picked by name (the upload details' location screen): the name is its location text. */
    constructor(name: String?, latitude: Double, longitude: Double, address: String?) :
        this(latitude = latitude, longitude = longitude, address = address, locationText = name)

    /** The place's name (its location text). */
    val name: String? get() = locationText

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A Parcel stores values without their names. The order here must match the reads in
     * createFromParcel, or every later field is read into the wrong slot.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(countryCode)
        dest.writeString(country)
        dest.writeString(locality)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeString(address)
        dest.writeString(administrativeArea)
        dest.writeString(formattedAddress)
        dest.writeString(placeId)
        dest.writeString(locationText)
    }

    /**
     * Reads the fields back in exactly the order that writeToParcel wrote them, and strings
     * written as null come back as null.
     */
    class Creator : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            return Location(
                countryCode = parcel.readString(),
                country = parcel.readString(),
                locality = parcel.readString(),
                latitude = parcel.readDouble(),
                longitude = parcel.readDouble(),
                address = parcel.readString(),
                administrativeArea = parcel.readString(),
                formattedAddress = parcel.readString(),
                placeId = parcel.readString(),
                locationText = parcel.readString()
            )
        }

        /**
         * Every slot of the new array starts as null.
         */
        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field on Location, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Location> = Creator()

        /**
         * Each call returns a new LocationBuilder.
         */
        @JvmStatic
        fun builder(): LocationBuilder {
            return LocationBuilder()
        }

        /**
         * Returns null only when both coordinates are exactly 0.0 and photo.location is null or
         * empty. For example, latitude 0.0, longitude 0.0 and the location "Lisbon" still give a
         * Location at 0.0, 0.0.
         */
        @JvmStatic
        fun photoToLocation(photo: Photo): Location? {
            if (photo.latitude == 0.0 &&
                photo.longitude == 0.0 &&
                TextUtils.isEmpty(photo.location)
            ) {
                return null
            }

            // Maps photo.location to address and photo.poi to locationText, so the poi becomes
            // name. The country, locality and place id fields stay null.
            return Location(
                latitude = photo.latitude,
                longitude = photo.longitude,
                address = photo.location,
                locationText = photo.poi
            )
        }
    }
}
