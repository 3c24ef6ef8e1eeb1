/*
 * Pairs a GraphQL type name with its mood gallery payload.
 */
package app.graphql.operations

import app.graphql.response.MoodGallery2

data class MoodGalleries(
    val __typename: String,
    val gQLMoodGallery: MoodGallery2
)
