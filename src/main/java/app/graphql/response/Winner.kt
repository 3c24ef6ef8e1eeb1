/*
 * Pairs a __typename with the basic and extended fragment data of a photo.
 */
package app.graphql.response

import app.graphql.response.GQLPhotoBasic as PhotoBasic

data class Winner(
    val __typename: String,
    val gQLPhotoBasic: PhotoBasic,
    val gQLPhotoExtended: PhotoExtended
)
