package app.graphql.operations

/**
 * Top-level data for the myStats query; null when the server returns no stats.
 */
data class MyStatsData2(
  val myStats: MyStats3?
) : app.graphql.C_2 {
  override fun toString(): String = "Data(myStats=$myStats)"
}
