package com.ixnoto.core.graphql.type

import app.graphql.E_2
import app.graphql.G_2

/**
 * Only latitude and longitude must be given. The other four fields default to E_2.a.
 */
data class HireLocationInput(
    val latitude: Double,
    val longitude: Double,
    val city: G_2 = E_2.a,
    val administrativeZone1: G_2 = E_2.a,
    val country: G_2 = E_2.a,
    val displayName: G_2 = E_2.a,
) {
}
