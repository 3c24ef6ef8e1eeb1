/*
 * Root query data carrying a nullable myRecommendGalleries result, printed by toString as Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

data class RecommendGalleriesData(
  val myRecommendGalleries: MyRecommendGalleries?,
) : Data {
  override fun toString(): kotlin.String = "Data(myRecommendGalleries=$myRecommendGalleries)"
}
