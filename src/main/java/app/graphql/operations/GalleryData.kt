/*
 * Top-level query result; gallery is null when the response has none.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Operation

data class GalleryData(
  val gallery: Gallery3?,
) : Operation.Data {
  override fun toString(): String = "Data(gallery=$gallery)"
}
