/*
 * Describes a paged GraphQL query that looks up a node by id and, when it is a
 * UserStatsAggregation, fetches one page of the users following it. Each page carries a total
 * count, page info, and basic, follower and optionally cover details for every user. The Apollo
 * runtime sends document() with the variables written by serializeVariables, then parses the reply
 * with adapter() into UserStatsAggregationData. Paging passes pageSize as the page length and a
 * cursor such as a previous page's endCursor as the after argument.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

data class StatsFollowersCarouselQuery(
  val userStatsAggregationID: String,
  val includeUserCover: Optional<Boolean>,
  val pageSize: Optional<Int?>,
  val cursor: Optional<String?>
) : Query<UserStatsAggregationData> {
  override fun id(): String = "8ba1f46afd2d7772fe13d15337266e151d1b88b8288e20c3d5339ef9f1f1e159"

  /**
   * If the node is not a UserStatsAggregation, the inline fragment matches nothing and only
   * __typename comes back. The cover fields in GQLUserExtendedDetails are requested only when
   * includeUserCover is true.
   */
  override fun document(): String =
    "query StatsFollowersCarousel(${'$'}userStatsAggregationID: ID!, ${'$'}includeUserCover: Boolean! = false , ${'$'}pageSize: Int, ${'$'}cursor: String) { userStatsAggregation: node(id: ${'$'}userStatsAggregationID) { __typename ... on UserStatsAggregation { followedByUsers(first: ${'$'}pageSize, after: ${'$'}cursor) { __typename ...GQLUsersList } } } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLUserExtendedDetails on User { coverPhotoUrl type }  fragment GQLUsersList on UserConnection { totalCount pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLUserBasic ...GQLUserFollowers ...GQLUserExtendedDetails @include(if: ${'$'}includeUserCover) } } }"

  override fun name(): String = "StatsFollowersCarousel"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("userStatsAggregationID")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, userStatsAggregationID)
    // A Present value is written as given. For Absent, false is written only when the adapter
    // context asks for default Boolean values, which matches the document's default of false.
    // Example: Absent with that flag off omits the key, and the default false keeps coverPhotoUrl
    // and type out of the reply.
    if (includeUserCover is Present) {
      writer.name("includeUserCover")
      Adapters.presentAdapter(Adapters.BooleanAdapter).toJson(writer, customScalarAdapters, includeUserCover)
    } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
      writer.name("includeUserCover")
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, false)
    }
    // Absent leaves the key out, while Present(null) writes an explicit JSON null through the
    // nullable adapter.
    if (pageSize is Present) {
      writer.name("pageSize")
      Adapters.presentAdapter(Adapters.nullableIntAdapter).toJson(writer, customScalarAdapters, pageSize)
    }
    if (cursor is Present) {
      writer.name("cursor")
      Adapters.presentAdapter(Adapters.nullableStringAdapter).toJson(writer, customScalarAdapters, cursor)
    }
  }

  override fun adapter(): ResponseAdapter<UserStatsAggregationData> =
    Adapters.responseAdapter(app.graphql.adapter.UserStatsAggregationAdapter, false)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Optionals are compared as wrappers, so Absent and Present(null) make unequal queries.
    if (other !is StatsFollowersCarouselQuery) return false
    if (userStatsAggregationID != other.userStatsAggregationID) return false
    if (includeUserCover != other.includeUserCover) return false
    if (pageSize != other.pageSize) return false
    if (cursor != other.cursor) return false
    return true
  }

  override fun hashCode(): Int {
    var result = userStatsAggregationID.hashCode()
    result = 31 * result + includeUserCover.hashCode()
    result = 31 * result + pageSize.hashCode()
    result = 31 * result + cursor.hashCode()
    return result
  }

  override fun toString(): String =
      "StatsFollowersCarouselQuery(userStatsAggregationID=$userStatsAggregationID, includeUserCover=$includeUserCover, pageSize=$pageSize, cursor=$cursor)"

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
