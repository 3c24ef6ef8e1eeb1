/*
 * Defines a paged query for liked resources, fixed to photo stories. Callers set the page size,
 * cursor and search filters as Optionals, and serializeVariables sends only those that are
 * present. PageLikedPayloadAdapter parses the reply into PageLikedResourceData2. Each page returns
 * pageInfo through the pagination fragment and edges of story cards. The endCursor of one page can
 * be passed as the cursor of the next, since the document feeds cursor into after.
 */
package app.graphql.operations

import app.graphql.adapter.PageLikedPayloadAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.ixnoto.core.graphql.type.adapter.LikeSearchFilter_InputAdapter
import com.apollographql.apollo3.api.CompiledField

/**
 * All three variables default to Absent. PageLikedPhotoStoriesQuery() therefore sends an empty
 * variables object and leaves first, after and search to the server's defaults.
 */
data class PageLikedPhotoStoriesQuery(
  val pageSize: Optional<kotlin.Int?> = Optional.Absent,
  val cursor: Optional<kotlin.String?> = Optional.Absent,
  val search: Optional<kotlin.collections.List<com.ixnoto.core.graphql.type.LikeSearchFilter_Input>?>
      = Optional.Absent,
) : Query<PageLikedResourceData2> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes only the values that are Present. With pageSize = Present(20) and the rest Absent, the
   * output is "pageSize":20 alone, and Present(null) writes an explicit null. Each search filter
   * is written through LikeSearchFilter_InputAdapter as one element of the list.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    if (pageSize is Optional.Present<kotlin.Int?>) {
      writer.name("pageSize")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, pageSize)
    }
    if (cursor is Optional.Present<kotlin.String?>) {
      writer.name("cursor")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, cursor)
    }
    if (search is Optional.Present<kotlin.collections.List<com.ixnoto.core.graphql.type.LikeSearchFilter_Input>?>) {
      writer.name("search")
      LikeSearchFilter_InputAdapter.obj().list().nullable().present().toJson(writer,
          customScalarAdapters, search)
    }
  }

  override fun adapter(): Adapter<PageLikedResourceData2> = PageLikedPayloadAdapter.obj()

  companion object {
    const val OPERATION_NAME: kotlin.String = "PageLikedPhotoStories"

    // The PHOTO_STORIES filter is fixed in the document, so only the page size, cursor and search
    // change between requests. Story, user and photo ids are all aliased from legacyId.
    const val OPERATION_DOCUMENT: kotlin.String =
        "query PageLikedPhotoStories(\$pageSize: Int, \$cursor: String, \$search: [LikeSearchFilter!]) { pageLikedResource(first: \$pageSize, after: \$cursor, filter: PHOTO_STORIES, search: \$search) { pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLStoryCard } } } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLCardUser on User { id: legacyId displayName isBlockedByMe active crownFlag avatar { images(sizes: [SMALL]) { url } } followedBy { isFollowedByMe } membership { tier } type }  fragment GQLPhotoCover on Photo { id: legacyId width height notSafeForWork images(sizes: [33]) { webpUrl size } }  fragment GQLStoryCard on Story { id: legacyId canonicalPath headline fullStory isLikedByMe notSafeForWork createdBy { __typename ...GQLCardUser } comments { commentsAndRepliesTotalCount } featureDate photoCoversInStory: photosInStory { photoInfo { __typename ...GQLPhotoCover } } selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } }"

    const val OPERATION_ID: kotlin.String = "aa22882e4f08a5477477e1262f271ba2fe2ed42a61e02b21c62d3ec6414266f6"
  }

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
