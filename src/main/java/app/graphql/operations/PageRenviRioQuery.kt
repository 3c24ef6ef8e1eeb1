/*
 * Apollo query that pages through the current user's liked resources, restricted to photos. Each
 * variable is Optional: serializeVariables writes only the Present ones, and the server receives
 * the document with its fragments. adapter() turns the reply into PageLikedResourceData3, which
 * holds pagination info, photo edges and totalCount.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Query
import app.graphql.adapter.PageLikedResourceAdapter3
import com.ixnoto.core.graphql.type.LikeSearchFilter as LikeSearchFilter_Input
import com.ixnoto.core.graphql.type.adapter.LikeSearchFilter_InputAdapter
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

/**
 * Every variable is Optional, so a caller can omit any of them; a Present value that holds null
 * still sends an explicit null.
 */
data class PageRenviRioQuery(
  val pageSize: Optional<Int?>,
  val cursor: Optional<String?>,
  val photoImageSizes: Optional<List<Int>?>,
  val search: Optional<List<LikeSearchFilter_Input>?>,
) : Query<PageLikedResourceData3> {
  override fun name(): String = "PageRenviRio"

  /**
   * The filter is fixed to PHOTO in the text, so only search can narrow the results.
   * photoImageSizes feeds the GQLImageSizes fragment, and the avatar sizes are fixed at SMALL and
   * LARGE.
   */
  override fun document(): String =
      "query PageRenviRio(\$pageSize: Int, \$cursor: String, \$photoImageSizes: [Int!], \$search: [LikeSearchFilter!]) { pageLikedResource(first: \$pageSize, after: \$cursor, filter: PHOTO, search: \$search) { pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLPhotoBasic } } totalCount } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }"

  override fun id(): String = "0f787b571b73d6c7d55d145e08a25f95ea9c4b754143c9353a26f4c532957881"

  /**
   * Absent variables produce no key at all. For example, pageSize = Present(20) with everything
   * else Absent sends only {"pageSize": 20}.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    if (pageSize is Present<Int?>) {
      writer.name("pageSize")
      Adapters.nullable(Adapters.IntAdapter).toJson(writer, customScalarAdapters, pageSize.value)
    }

    if (cursor is Present<String?>) {
      writer.name("cursor")
      Adapters.nullable(Adapters.StringAdapter).toJson(writer, customScalarAdapters, cursor.value)
    }

    if (photoImageSizes is Present<List<Int>?>) {
      writer.name("photoImageSizes")
      Adapters.nullable(Adapters.list(Adapters.IntAdapter)).toJson(writer, customScalarAdapters, photoImageSizes.value)
    }

    // Each search filter is written as a JSON object through the input adapter, inside a list that
    // may itself be null.
    if (search is Present<List<LikeSearchFilter_Input>?>) {
      writer.name("search")
      Adapters.nullable(Adapters.list(Adapters.obj(LikeSearchFilter_InputAdapter, false))).toJson(writer, customScalarAdapters, search.value)
    }
  }

  /**
   * The reply is parsed as one object by PageLikedResourceAdapter3 into PageLikedResourceData3.
   */
  override fun adapter(): ResponseAdapter<PageLikedResourceData3> = Adapters.obj(PageLikedResourceAdapter3, false)

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
