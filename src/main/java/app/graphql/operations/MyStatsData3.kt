/*
 * Query response root holding nullable myStats as MyStats4.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

data class MyStatsData3(
  val myStats: MyStats4?
) : Data {
  override fun toString(): String = "Data(myStats=$myStats)"
}
