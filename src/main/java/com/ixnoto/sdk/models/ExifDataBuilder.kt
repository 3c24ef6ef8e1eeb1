/*
 * Builds ExifData through chained setters or public fields. Each setter stores its argument and
 * returns the same builder. build() passes all nine values to the ExifData constructor in its
 * parameter order.
 */
package com.ixnoto.sdk.models

class ExifDataBuilder internal constructor() {
    /**
     * Width and height start null here, so an ExifData built without them has null sizes rather
     * than the constructor's default of 0.
     */
    @JvmField var width: Int? = null
    @JvmField var height: Int? = null
    @JvmField var aperture: String? = null
    @JvmField var camera: String? = null
    @JvmField var focalLength: String? = null
    @JvmField var iso: String? = null
    @JvmField var lens: String? = null
    @JvmField var shutterSpeed: String? = null
    @JvmField var takenAt: String? = null

    /**
     * Copies all nine fields from an existing ExifData, so a builder can start from it and produce
     * a modified copy.
     */
    internal constructor(source: ExifData) : this() {
        this.width = source.width
        this.height = source.height
        this.aperture = source.aperture
        this.camera = source.camera
        this.focalLength = source.focalLength
        this.iso = source.iso
        this.lens = source.lens
        this.shutterSpeed = source.shutterSpeed
        this.takenAt = source.takenAt
    }

    fun width(width: Int?) = apply { this.width = width }
    fun height(height: Int?) = apply { this.height = height }
    fun aperture(aperture: String?) = apply { this.aperture = aperture }
    fun camera(camera: String?) = apply { this.camera = camera }
    fun focalLength(focal: String?) = apply { this.focalLength = focal }
    fun iso(iso: String?) = apply { this.iso = iso }
    fun lens(lens: String?) = apply { this.lens = lens }
    fun shutterSpeed(shutter: String?) = apply { this.shutterSpeed = shutter }
    fun takenAt(takenAt: String?) = apply { this.takenAt = takenAt }

    fun build(): ExifData {
        checkRequiredFields()

        // The arguments are positional, so they must stay in the order of the ExifData constructor
        // parameters.
        return ExifData(
            width,
            height,
            aperture,
            camera,
            focalLength,
            iso,
            lens,
            shutterSpeed,
            takenAt
        )
    }

    private fun checkRequiredFields() {
        // ExifData has no required fields.
    }
}
