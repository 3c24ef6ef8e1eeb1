/*
 * Collects Equipment fields step by step, through chained setters or the public fields, and turns
 * them into an Equipment with build(). build() first checks that id and isVerified are set.
 */
package com.ixnoto.sdk.models

class EquipmentBuilder internal constructor() {
    /**
     * Starts null, so build() throws IllegalStateException until id(...) or a direct assignment
     * sets it.
     */
    @JvmField var id: Int? = null
    @JvmField var name: String? = null
    @JvmField var friendlyName: String? = null
    @JvmField var features: String? = null
    @JvmField var slug: String? = null
    /**
     * Starts false, so only assigning null to this field makes the check in build() fail.
     */
    @JvmField var isVerified: Boolean? = false
    @JvmField var cameraType: String? = null

    /**
     * Copies every field of an existing Equipment, so a builder can start from it and change
     * single values.
     */
    internal constructor(source: Equipment) : this() {
        this.id = source.id
        this.name = source.name
        this.friendlyName = source.friendlyName
        this.features = source.features
        this.slug = source.slug
        this.isVerified = source.isVerified
        this.cameraType = source.cameraType
    }

    fun id(id: Int) = apply { this.id = id }

    fun name(name: String?) = apply { this.name = name }

    fun friendlyName(friendlyName: String?) = apply { this.friendlyName = friendlyName }

    fun features(features: String?) = apply { this.features = features }

    fun slug(slug: String?) = apply { this.slug = slug }

    fun isVerified(isVerified: Boolean) = apply { this.isVerified = isVerified }

    fun cameraType(cameraType: String?) = apply { this.cameraType = cameraType }

    fun build(): Equipment {
        checkRequiredFields()

        return Equipment(
            id = id!!,
            name = name,
            friendlyName = friendlyName,
            features = features,
            slug = slug,
            isVerified = isVerified!!,
            cameraType = cameraType
        )
    }

    private fun checkRequiredFields() {
        check(id != null) { "id must not be null" }
        check(isVerified != null) { "isVerified must not be null" }
    }
}
