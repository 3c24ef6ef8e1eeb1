/*
 * Query result data holding an optional myStats value; toString labels it Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query

data class MyStatsData2(
  val myStats: MyStats3?
) : Query.Data {
  override fun toString(): String = "Data(myStats=$myStats)"
}
