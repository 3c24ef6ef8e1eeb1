/*
 * Fragment data combining a typename with required GalleryBasic and GalleryExtended parts, printed
 * under GQL-prefixed labels.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData

data class Gallery2(
  val typename: String,
   val galleryBasic: GalleryBasic,
  val galleryExtended: GalleryExtended
) : ResponseData {
  override fun toString(): String =
    "GQLGallery(__typename=$typename, gQLGalleryBasic=$galleryBasic, gQLGalleryExtended=$galleryExtended)"
}
