/*
 * Root query data with a nullable list of nullable top categories, printed as Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

data class TopCategoriesData(
  val getTopCategories: List<GetTopCategory?>?,
) : Data {
  override fun toString(): kotlin.String = "Data(getTopCategories=$getTopCategories)"
}
