/*
 * One photo statistics record with a required id and a nullable from string. Every count is
 * nullable, so an absent count stays null instead of becoming zero. toString prints the record
 * under the name PhotoStatsAggregation, without the trailing 2.
 */
package app.graphql.operations

data class PhotoStatsAggregation2(
  val id: kotlin.String,
  val from: kotlin.String?,
  val likeCount: kotlin.Int?,
  val viewCount: kotlin.Int?,
  val commentAndReplyCount: kotlin.Int?,
  val viewCountFromForYou: kotlin.Int?,
  val viewCountFromExplore: kotlin.Int?,
  val viewCountFromProfile: kotlin.Int?,
  val viewCountFromSearch: kotlin.Int?,
) {
  override fun toString(): kotlin.String =
      "PhotoStatsAggregation(id=$id, from=$from, likeCount=$likeCount, viewCount=$viewCount, commentAndReplyCount=$commentAndReplyCount, viewCountFromForYou=$viewCountFromForYou, viewCountFromExplore=$viewCountFromExplore, viewCountFromProfile=$viewCountFromProfile, viewCountFromSearch=$viewCountFromSearch)"
}
