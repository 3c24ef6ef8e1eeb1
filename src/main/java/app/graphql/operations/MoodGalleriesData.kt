/*
 * Wraps a query response whose single moodGalleries field may be null.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

data class MoodGalleriesData(
  val moodGalleries: MoodGalleries?
) : Data {
  override fun toString(): String = "Data(moodGalleries=$moodGalleries)"
}
