/*
 * Pairs a required __typename with a required PhotosList, so neither part may be null.
 */
package app.graphql.operations

import app.graphql.response.PhotosList

data class InspirationPhotos(
    val __typename: String,
    val gQLPhotosList: PhotosList
)
