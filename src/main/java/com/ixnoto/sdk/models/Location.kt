/*
 * Serializable location value with optional place names and ids and coordinates that default to
 * 0.0, built from a Photo or through LocationBuilder.
 */
package com.ixnoto.sdk.models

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
    val placeId: String? = null
) : Serializable {

    companion object {

        // Returns null only when the photo has neither coordinates nor a location name.
        @JvmStatic
        fun photoToLocation(photo: Photo): Location? {
            // TextUtils.isEmpty treats null and empty alike, so a photo at exactly 0.0, 0.0 with
            // no name yields null.
            if (photo.latitude == 0.0 && photo.longitude == 0.0 && TextUtils.isEmpty(photo.location)) {
                return null
            }
            // Only the coordinates and address are copied, and the other fields stay null.
            return Location(latitude = photo.latitude, longitude = photo.longitude, address = photo.location)
        }

        @JvmStatic
        fun builder() = LocationBuilder()
    }
}
