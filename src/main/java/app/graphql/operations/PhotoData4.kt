/*
 * Photo wrapper; photo is a read-only alias of gQLPhoto, outside equals and toString.
 */
package app.graphql.operations

import app.graphql.response.Photo2

data class PhotoData4(
  val __typename: String,
  val gQLPhoto: Photo2?
) {
  val photo: Photo2? get() = gQLPhoto

  override fun toString(): String = "Photo(__typename=$__typename, gQLPhoto=$gQLPhoto)"
}
