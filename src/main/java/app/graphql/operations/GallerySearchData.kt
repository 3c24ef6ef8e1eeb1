package app.graphql.operations

import app.graphql.Data

data class GallerySearchData(
  val gallerySearch: GallerySearch?
) : Data {
  /**
   * Printed as "Data", the same label the other operation results use.
   */
  override fun toString(): String = "Data(gallerySearch=$gallerySearch)"
}
