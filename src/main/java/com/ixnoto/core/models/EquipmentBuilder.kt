/*
 * EquipmentBuilder collects Equipment fields through chained setters, each returning the same
 * builder, and turns them into an Equipment with build(). It can start empty or as a copy of an
 * existing Equipment through the secondary constructor. build() needs id to be set, by id() or by
 * copying, and throws otherwise.
 */
package com.ixnoto.core.models

class EquipmentBuilder() {
        /**
         * This copies every field, so calling build() on an untouched copy gives an Equipment
         * equal to source.
         */
        constructor(
        source: Equipment
    ) : this() {
        id = source.id
        name = source.name
        friendlyName = source.friendlyName
        features = source.features
        slug = source.slug
        isVerified = source.isVerified
        cameraType = source.cameraType
    }

    /**
     * This starts as null rather than the -1 default that Equipment uses, so a fresh builder
     * cannot build until id() is called.
     */
    private var id: Int? = null
    private var name: String? = null
    private var friendlyName: String? = null
    private var features: String? = null
    private var slug: String? = null
    /**
     * This starts false and is only ever assigned non-null values in this class, so the matching
     * check in checkRequiredFields passes.
     */
    private var isVerified: Boolean? = false
    @Equipment.Companion.CameraType
    private var cameraType: String? = null

    fun cameraType(
        @Equipment.Companion.CameraType
        cameraType: String?
    ): EquipmentBuilder {
        this.cameraType = cameraType
        return this
    }

    fun features(
        features: String?
    ): EquipmentBuilder {
        this.features = features
        return this
    }

    fun friendlyName(
        friendlyName: String?
    ): EquipmentBuilder {
        this.friendlyName = friendlyName
        return this
    }

    fun id(id: Int): EquipmentBuilder {
        this.id = id
        return this
    }

    fun isVerified(isVerified: Boolean): EquipmentBuilder {
        this.isVerified = isVerified
        return this
    }

    fun name(
        name: String?
    ): EquipmentBuilder {
        this.name = name
        return this
    }

    fun slug(
        slug: String?
    ): EquipmentBuilder {
        this.slug = slug
        return this
    }

    /**
     * The checks run first so the !! unwraps below cannot throw. A missing id shows up as
     * IllegalStateException with the message "id must not be null".
     */
    fun build(): Equipment {
        checkRequiredFields()
        return Equipment(
            id!!,
            name,
            friendlyName,
            features,
            slug,
            isVerified!!,
            cameraType
        )
    }

    private fun checkRequiredFields() {
        check(id != null) { "id must not be null" }
        check(isVerified != null) { "isVerified must not be null" }
    }
}
