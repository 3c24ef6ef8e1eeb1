package app.graphql.operations

import app.graphql.Data

/**
 * Result of the featured-photographer query; null when the server returns no value.
 */
data class EnabledFeaturedPhotographerData(
    val enabledFeaturedPhotographer: String?
): Data
