package app.graphql.operations

import app.graphql.Data

/**
 * The categories list is untyped, and either the list or its items may be null.
 */
data class TopCategoriesData(
  val getTopCategories: List<Any?>?,
) : Data {
  override fun toString(): kotlin.String = "Data(getTopCategories=$getTopCategories)"
}
