package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent as E_2
import com.apollographql.apollo3.api.Optional as G_2

/**
 * Only latitude and longitude must be given. The other four fields default to E_2.a.
 */
data class HireLocationInput(
    val latitude: Double,
    val longitude: Double,
    val city: G_2<String?> = E_2,
    val administrativeZone1: G_2<String?> = E_2,
    val country: G_2<String?> = E_2,
    val displayName: G_2<String?> = E_2,
) {
}
