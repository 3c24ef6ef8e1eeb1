/*
 * Query response root holding one nullable gallerySearch result, labelled Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

data class GallerySearchData(
  val gallerySearch: GallerySearch?
) : Data {
  override fun toString(): String = "Data(gallerySearch=$gallerySearch)"
}
