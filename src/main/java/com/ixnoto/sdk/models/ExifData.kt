/*
 * Holds a photo's size and camera settings as a mutable, Serializable data class. photoToExifData
 * fills it in from a Photo.
 */
package com.ixnoto.sdk.models

import java.io.Serializable

data class ExifData internal constructor(
    var width: Int? = 0,
    var height: Int? = 0,
    var aperture: String? = null,
    var camera: String? = null,
    var focalLength: String? = null,
    var iso: String? = null,
    var lens: String? = null,
    var shutterSpeed: String? = null,
    var takenAt: String? = null
) : Serializable {

    companion object {
        @JvmStatic
        fun builder() = ExifDataBuilder()

        @JvmStatic
        fun photoToExifData(photo: Photo): ExifData =
            builder()
                .width(photo.width)
                .height(photo.height)
                .aperture(photo.aperture)
                .camera(photo.camera)
                .focalLength(photo.focalLength)
                .iso(photo.iso)
                .lens(photo.lens)
                .shutterSpeed(photo.shutterSpeed)
                .takenAt(photo.takenAt)
                .build()
    }
}
