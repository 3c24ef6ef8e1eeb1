/*
 * Describes the paged ExploreFeed query for Apollo. The three optional constructor values become
 * GraphQL variables. The document asks for one page of the explore feed, with pagination info and
 * photo, content-stream and uploader fragments. ExploreFeedAdapter parses the reply. As a data
 * class, two queries built with equal arguments are equal.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import app.graphql.adapter.ExploreFeedAdapter
import com.apollographql.apollo3.api.CompiledField

data class ExploreFeedQuery(
  val photoImageSizes: Optional<List<Int>?>,
  val pageSize: Optional<Int?>,
  val cursor: Optional<String?>,
) : Query<ExploreFeedData> {
  override fun id(): kotlin.String = "34463ea6c14a3e18596106bd528db1272f2ae9a1e2a1200a254e1fab058a6444"

  override fun name(): kotlin.String = "ExploreFeed"

  /**
   * pageSize feeds the first argument and cursor feeds after. photoImageSizes is used only inside
   * GQLImageSizes to choose which image sizes come back. Each ${'$'} escape yields a literal
   * dollar sign in the GraphQL text.
   */
  override fun document(): kotlin.String =
      "query ExploreFeed(${'$'}photoImageSizes: [Int!], ${'$'}pageSize: Int, ${'$'}cursor: String) { getExploreFeed(first: ${'$'}pageSize, after: ${'$'}cursor) { pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLPhotoBasic } } } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: ${'$'}photoImageSizes) { size webpUrl } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }"

  /**
   * Writes only variables that are Optional.Present. Absent values are left out of the JSON, while
   * Present(null) writes an explicit null through the nullable adapters. For example, pageSize =
   * Present(20) with cursor and photoImageSizes Absent writes just pageSize: 20.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    if (photoImageSizes is Optional.Present) {
      writer.name("photoImageSizes")
      // The list adapter is wrapped in nullable, so a present null list is written as null.
      Adapters.present(Adapters.nullable(Adapters.list(Adapters.IntAdapter))).toJson(writer, customScalarAdapters, photoImageSizes)
    }
    if (pageSize is Optional.Present) {
      writer.name("pageSize")
      Adapters.present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, pageSize)
    }
    if (cursor is Optional.Present) {
      writer.name("cursor")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, cursor)
    }
  }

  override fun adapter(): ResponseAdapter<ExploreFeedData> = Adapters.obj(ExploreFeedAdapter, false)

  /**
   * Root field named data, typed by the schema's Query type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
