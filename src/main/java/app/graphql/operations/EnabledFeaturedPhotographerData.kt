/*
 * Mutation response holder carrying a nullable string for the featured-photographer result.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data

data class EnabledFeaturedPhotographerData(
    val enabledFeaturedPhotographer: String?
): Data
