/*
 * Describes the StatsPhotosCarousel query. Given a PhotoStatsAggregation node id, it fetches one
 * page of that node's photos, each with photo and uploader fragments plus statistics. The isSource
 * flag picks which statistics come back. When it is true, the per-surface view counts are included
 * and the view, like and comment totals are skipped. When it is false, the reverse holds.
 * serializeVariables turns the constructor arguments into JSON variables, and
 * PhotoStatsAggregationQueryAdapter decodes the response into PhotoStatsData.
 */
package app.graphql.operations

import app.graphql.adapter.PhotoStatsAggregationQueryAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.CompiledField

/**
 * Optional.Absent leaves a variable out of the request entirely, while Optional.Present(null)
 * sends an explicit null. photoImageSizes, pageSize and cursor default to Absent.
 */
data class StatsPhotosCarouselQuery(
    val photoStatsAggregationID: String,
    val photoImageSizes: Optional<List<Int>?> = Optional.Absent,
    val isSource: Boolean,
    val pageSize: Optional<Int?> = Optional.Absent,
    val cursor: Optional<String?> = Optional.Absent
) : Query<PhotoStatsData> {
    override fun id(): String = "f631c17bb3bfe0c3641691003230d4f85bf430e6dd5dddcb90ed2cae097ba0b5"

    override fun name(): String = "StatsPhotosCarousel"

    /**
     * The fragments are appended after the operation. GQLImageSizes reads $photoImageSizes, so
     * leaving that variable out leaves images(sizes:) unset. Paging uses first: $pageSize and
     * after: $cursor, so passing one page's endCursor from GQLPagination as cursor fetches the
     * next page.
     */
    override fun document(): String =
        "query StatsPhotosCarousel(\$photoStatsAggregationID: ID!, \$photoImageSizes: [Int!], \$isSource: Boolean!, \$pageSize: Int, \$cursor: String) { photoStatsAggregation: node(id: \$photoStatsAggregationID) { __typename ... on PhotoStatsAggregation { photos(first: \$pageSize, after: \$cursor) { totalCount pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLPhotoBasic } viewCount @skip(if: \$isSource) likeCount @skip(if: \$isSource) commentAndReplyCount @skip(if: \$isSource) viewCountFromHomefeed @include(if: \$isSource) viewCountFromDiscover @include(if: \$isSource) viewCountFromExplore @include(if: \$isSource) viewCountFromForYou @include(if: \$isSource) viewCountFromProfile @include(if: \$isSource) viewCountFromSearch @include(if: \$isSource) } } } } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }"

    /**
     * Decodes the data object into PhotoStatsData without buffering it first.
     */
    override fun adapter(): Adapter<PhotoStatsData> = PhotoStatsAggregationQueryAdapter.obj(false)

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) {
        writer.name("photoStatsAggregationID")
        StringAdapter.toJson(writer, customScalarAdapters, photoStatsAggregationID)
        // Optional variables are only written when present
        if (photoImageSizes is Optional.Present) {
            writer.name("photoImageSizes")
            // The adapter chain mirrors Optional<List<Int>?>. present() unwraps the Optional,
            // nullable() allows a null list, and list() writes each element through IntAdapter.
            // For example, Optional.Present(listOf(1, 2)) is written as [1,2], and
            // Optional.Present(null) is written as null.
            IntAdapter.list().nullable().present().toJson(writer, customScalarAdapters, photoImageSizes)
        }
        // isSource is required and always written, because the @skip and @include directives in
        // the document depend on it.
        writer.name("isSource")
        BooleanAdapter.toJson(writer, customScalarAdapters, isSource)
        if (pageSize is Optional.Present) {
            writer.name("pageSize")
            // NullableIntAdapter lets Optional.Present(null) go out as an explicit null page size.
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, pageSize)
        }
        if (cursor is Optional.Present) {
            writer.name("cursor")
            // An explicit null cursor is written the same way, as a JSON null.
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, cursor)
        }
    }


    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
