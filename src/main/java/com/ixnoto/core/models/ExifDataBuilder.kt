/*
 * ExifDataBuilder gathers ExifData values through chained setters, each storing its argument and
 * returning the same builder, and assembles them in build(). It can start empty or copy an
 * existing ExifData through the secondary constructor. Unlike EquipmentBuilder, its required
 * fields start with values, so build() succeeds even when no setter was called.
 */
package com.ixnoto.core.models

class ExifDataBuilder() {
    
        /**
         * This copies all nine fields, so building right away yields an ExifData equal to source.
         */
        constructor(
        source: ExifData
    ) : this() {
        width = source.width
        height = source.height
        aperture = source.aperture
        camera = source.camera
        focalLength = source.focalLength
        iso = source.iso
        lens = source.lens
        shutterSpeed = source.shutterSpeed
        takenAt = source.takenAt
    }

    /**
     * Width and height start at 0, and their setters take a non-null Int, so neither ever holds
     * null in this class.
     */
    private var width: Int? = 0
    private var height: Int? = 0
    private var aperture: String? = null
    private var camera: String? = null
    private var focalLength: String? = null
    private var iso: String? = null
    private var lens: String? = null
    private var shutterSpeed: String? = null
    private var takenAt: String? = null

    /**
     * Like the other text setters, this accepts null, which clears any value set earlier or copied
     * from a source.
     */
    fun aperture(
        aperture: String?
    ): ExifDataBuilder {
        this.aperture = aperture
        return this
    }

    fun camera(
        camera: String?
    ): ExifDataBuilder {
        this.camera = camera
        return this
    }

    fun focalLength(
        focalLength: String?
    ): ExifDataBuilder {
        this.focalLength = focalLength
        return this
    }

    fun height(height: Int): ExifDataBuilder {
        this.height = height
        return this
    }

    fun iso(
        iso: String?
    ): ExifDataBuilder {
        this.iso = iso
        return this
    }

    fun lens(
        lens: String?
    ): ExifDataBuilder {
        this.lens = lens
        return this
    }

    fun shutterSpeed(
        shutterSpeed: String?
    ): ExifDataBuilder {
        this.shutterSpeed = shutterSpeed
        return this
    }

    fun takenAt(
        takenAt: String?
    ): ExifDataBuilder {
        this.takenAt = takenAt
        return this
    }

    fun width(width: Int): ExifDataBuilder {
        this.width = width
        return this
    }

    /**
     * The checks run before the !! unwraps. builder().build() gives ExifData(0, 0) with every text
     * field null.
     */
    fun build(): ExifData {
        checkRequiredFields()
        return ExifData(
            width!!,
            height!!,
            aperture,
            camera,
            focalLength,
            iso,
            lens,
            shutterSpeed,
            takenAt
        )
    }

    /**
     * This throws IllegalStateException naming the field if width or height is null.
     */
    private fun checkRequiredFields() {
        check(width != null) { "width must not be null" }
        check(height != null) { "height must not be null" }
    }
}
