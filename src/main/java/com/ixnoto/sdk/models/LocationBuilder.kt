/*
 * Fluent mutable builder for Location in which each setter stores one field and returns the same
 * builder for chaining, and build() checks the coordinates before creating the Location. It can
 * start empty or as a copy of an existing Location for editing.
 */
package com.ixnoto.sdk.models

class LocationBuilder {

    private var countryCode: String? = null
    private var country: String? = null
    private var locality: String? = null
    /**
     * Starts at 0.0, so a Location built without calling latitude() or longitude() has coordinates
     * 0.0.
     */
    private var latitude: Double? = 0.0
    private var longitude: Double? = 0.0
    private var address: String? = null
    private var administrativeArea: String? = null
    private var formattedAddress: String? = null
    private var placeId: String? = null

    /**
     * Copies every field, so calling build() with no further changes returns an equal Location.
     */
    constructor(source: Location) {
        countryCode = source.countryCode
        country = source.country
        locality = source.locality
        latitude = source.latitude
        longitude = source.longitude
        address = source.address
        administrativeArea = source.administrativeArea
        formattedAddress = source.formattedAddress
        placeId = source.placeId
    }

    constructor()

    /**
     * checkNotNull throws IllegalStateException with the given message when a coordinate is null.
     */
    private fun checkRequiredFields() {
        checkNotNull(latitude) { "latitude must not be null" }
        checkNotNull(longitude) { "longitude must not be null" }
    }

    fun address(address: String?): LocationBuilder {
        this.address = address
        return this
    }

    fun administrativeArea(administrativeArea: String?): LocationBuilder {
        this.administrativeArea = administrativeArea
        return this
    }

    fun build(): Location {
        checkRequiredFields()
        // Arguments are positional and must follow Location's constructor order, and the check
        // above runs before the !! assertions.
        return Location(countryCode, country, locality, latitude!!, longitude!!, address, administrativeArea, formattedAddress, placeId)
    }

    fun country(country: String?): LocationBuilder {
        this.country = country
        return this
    }

    fun countryCode(countryCode: String?): LocationBuilder {
        this.countryCode = countryCode
        return this
    }

    fun formattedAddress(formattedAddress: String?): LocationBuilder {
        this.formattedAddress = formattedAddress
        return this
    }

    fun latitude(latitude: Double): LocationBuilder {
        this.latitude = latitude
        return this
    }

    fun locality(locality: String?): LocationBuilder {
        this.locality = locality
        return this
    }

    fun longitude(longitude: Double): LocationBuilder {
        this.longitude = longitude
        return this
    }

    fun placeId(placeId: String?): LocationBuilder {
        this.placeId = placeId
        return this
    }
}
