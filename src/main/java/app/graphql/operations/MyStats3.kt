/*
 * Nullable list of nullable photo statistics aggregations, printed by toString as MyStats.
 */
package app.graphql.operations

data class MyStats3(
  val photoStatsAggregations: List<PhotoStatsAggregation2?>?,
) {
  override fun toString(): kotlin.String = "MyStats(photoStatsAggregations=$photoStatsAggregations)"
}
