/*
 * Pairs a __typename with a Photo2 payload; photoBasic returns gQLPhoto unchanged.
 */
package app.graphql.operations

import app.graphql.response.Photo2

data class PhotoData(
  val __typename: String,
  val gQLPhoto: Photo2
) {
    val photoBasic: Photo2 get() = gQLPhoto
}
