/*
 * Assembles a Location step by step: each setter stores one value and returns the same builder so
 * calls can be chained, and build() copies every stored value into a new Location. The internal
 * constructor seeds all ten fields from an existing Location, so a copy can be changed and
 * rebuilt. Only latitude and longitude are checked before building; every other field passes
 * through as null if it is never set.
 */
package com.ixnoto.core.models

class LocationBuilder() {
    /**
     * Starts at 0.0 rather than null, so a builder made with the no-argument constructor that
     * never calls latitude() still passes the check and builds at 0.0, and the same holds for
     * longitude.
     */
    private var latitude: Double? = 0.0
    private var longitude: Double? = 0.0
    private var countryCode: String?= null
    private var country: String?= null
    private var locality: String?= null
    private var address: String?= null
    private var administrativeArea: String?= null
    private var formattedAddress: String?= null
    private var placeId: String?= null
    private var locationText: String?= null

    /**
     * Copies every field of source one to one, so build() with no further calls yields a Location
     * equal in content to source.
     */
    internal constructor(source: Location) : this() {
          this.countryCode = source.countryCode
          this.country = source.country
          this.locality = source.locality
          this.latitude = source.latitude
          this.longitude = source.longitude
          this.address = source.address
          this.administrativeArea = source.administrativeArea
          this.formattedAddress = source.formattedAddress
          this.placeId = source.placeId
          this.locationText = source.locationText
    }

    /**
     * check() throws IllegalStateException with the given message, so build() stops here when
     * either coordinate is null and the !! casts below are never reached with a null.
     */
    private fun checkRequiredFields() {
        check(latitude != null) { "latitude must not be null" }
        check(longitude != null) { "longitude must not be null" }
    }


        /**
         * Takes a non-null Double, so this setter and longitude() can never put a coordinate back
         * to null.
         */
        fun latitude(latitude: Double) = apply { this.latitude = latitude }

        fun longitude(longitude: Double) = apply { this.longitude = longitude }

        fun countryCode(countryCode: String?) = apply { this.countryCode = countryCode }

        fun country(country: String?) = apply { this.country = country }

        fun locality(locality: String?) = apply { this.locality = locality }

        fun address(address: String?) = apply { this.address = address }

        fun administrativeArea(administrativeArea: String?) = apply { this.administrativeArea = administrativeArea }

        fun formattedAddress(formattedAddress: String?) = apply { this.formattedAddress = formattedAddress }

        fun placeId(placeId: String?) = apply { this.placeId = placeId }

        fun locationText(locationText: String?) = apply { this.locationText = locationText }

        /**
         * Builds a new Location from the current values each time it is called, so one builder can
         * produce several instances.
         */
        fun build() : Location {
            checkRequiredFields()
            return Location(
            countryCode = countryCode,
            country = country,
            locality = locality,
            latitude = latitude!!,
            longitude = longitude!!,
            address = address,
            administrativeArea = administrativeArea,
            formattedAddress = formattedAddress,
            placeId = placeId,
            locationText= locationText,
            )
    }
}
