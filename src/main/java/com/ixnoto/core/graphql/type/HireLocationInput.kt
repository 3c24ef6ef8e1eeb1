package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional

/**
 * Only latitude and longitude must be given. The other four fields default to Optional.Absent.a.
 */
data class HireLocationInput(
    val latitude: Double,
    val longitude: Double,
    val city: Optional<String?> = Optional.Absent,
    val administrativeZone1: Optional<String?> = Optional.Absent,
    val country: Optional<String?> = Optional.Absent,
    val displayName: Optional<String?> = Optional.Absent,
) {
}
