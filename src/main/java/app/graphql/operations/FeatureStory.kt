/*
 * Holds only a legacy id string, with the data class equals, hashCode and toString.
 */
package app.graphql.operations

data class FeatureStory(
    val legacyId: String,
)
