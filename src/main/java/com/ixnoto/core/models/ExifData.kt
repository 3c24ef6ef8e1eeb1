/*
 * ExifData holds a photo's pixel size and its camera settings as text, and it is Java-Serializable
 * so it can be passed whole. It is immutable: the withX methods return changed copies, and
 * isGetPoint reports whether any camera setting is present. Instances come from the constructor,
 * from ExifDataBuilder, or from photoToExifData, which reads the matching properties of a Photo.
 */
package com.ixnoto.core.models

import java.io.Serializable

/**
 * Width and height default to 0, and every text field defaults to null.
 */
data class ExifData(
    val width: Int = 0,
    val height: Int = 0,
    val aperture: String? = null,
    val camera: String? = null,
    val focalLength: String? = null,
    val iso: String? = null,
    val lens: String? = null,
    val shutterSpeed: String? = null,
    val takenAt: String? = null
) : Serializable {
    /**
     * This is true if at least one of aperture, camera, focalLength, iso, lens or shutterSpeed is
     * non-empty. Width, height and takenAt are ignored, so ExifData(4000, 3000, takenAt = "x")
     * gives false, while an iso of "100" alone gives true. A blank string such as " " counts as
     * present.
     */
    val isGetPoint: Boolean
        get() = !aperture.isNullOrEmpty() || !camera.isNullOrEmpty()
                || !focalLength.isNullOrEmpty() || !iso.isNullOrEmpty()
                || !lens.isNullOrEmpty() || !shutterSpeed.isNullOrEmpty()

    /**
     * Like the other withX methods, this returns a new instance through copy and leaves this one
     * unchanged.
     */
    fun withAperture(aperture: String?): ExifData {
        return copy(aperture = aperture)
    }

    fun withCamera(camera: String?): ExifData {
        return copy(camera = camera)
    }

    fun withFocalLength(focalLength: String?): ExifData {
        return copy(focalLength = focalLength)
    }

    fun withIso(iso: String?): ExifData {
        return copy(iso = iso)
    }

    fun withLens(lens: String?): ExifData {
        return copy(lens = lens)
    }

    fun withShutterSpeed(shutterSpeed: String?): ExifData {
        return copy(shutterSpeed = shutterSpeed)
    }

    companion object {
        @JvmStatic
        fun builder(): ExifDataBuilder {
            return ExifDataBuilder()
        }

        //Create the exif data object from the photos exif data attributes
        @JvmStatic
        fun photoToExifData(photo: Photo): ExifData {
            // Width and height are passed as Int, so the builder's null checks always pass here.
            return builder()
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
}
