/*
 * Describes the GetMoodGalleryPhotosBySlug query, which fetches one page of photos from the mood
 * detail found by slug, using cursor pagination. serializeVariables always writes slug, and writes
 * pageSize, cursor and photoImageSizes only when they are Present. adapter() reads the reply into
 * MoodGalleriesData2. The root field is aliased to moodGalleries. Each edge carries its own cursor
 * next to pageInfo's endCursor, so a caller can feed endCursor back in as cursor to ask for the
 * following page.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import app.graphql.Adapters
import app.graphql.adapter.MoodGalleriesDataAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

/**
 * Only slug is required. For example, pageSize = Absent with cursor = Present("abc") writes just
 * slug and cursor, and the server sees no pageSize at all.
 */
data class GetMoodGalleryPhotosBySlugQuery(
    val slug: String,
    val pageSize: Optional<Int?>,
    val cursor: Optional<String?>,
    val photoImageSizes: Optional<List<Int>?>,
) : Query<MoodGalleriesData2> {
    override fun id(): String = "f685dd81015efb3706ce7efd32b072bdc5b394e08dd9dd448d997931442ee117"

    override fun name(): String = "GetMoodGalleryPhotosBySlug"

    override fun document(): String = DOCUMENT

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("slug")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, slug)
        // Present(null) still writes the name followed by an explicit null, which is different
        // from Absent.
        if (pageSize is Present) {
            writer.name("pageSize")
            Adapters.present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, pageSize)
        }
        if (cursor is Present) {
            writer.name("cursor")
            Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, cursor)
        }
        if (photoImageSizes is Present) {
            writer.name("photoImageSizes")
            // The nested adapters match the declared [Int!]: a nullable list of non-null Ints.
            Adapters.present(Adapters.nullable(Adapters.list(Adapters.IntAdapter))).toJson(writer, customScalarAdapters, photoImageSizes)
        }
    }

    override fun adapter(): ResponseAdapter<MoodGalleriesData2> = Adapters.objectAdapter(MoodGalleriesDataAdapter, false)

    private companion object {
        const val DOCUMENT: String =
            "query GetMoodGalleryPhotosBySlug(\$slug: String!, \$pageSize: Int, \$cursor: String, \$photoImageSizes: [Int!]) { moodGalleries: getMoodDetailBySlug(slug: \$slug) { photos(after: \$cursor, first: \$pageSize) { pageInfo { __typename ...GQLPagination } edges { cursor node { photo { __typename ...GQLPhotoBasic } } } totalCount } } }" +
                "  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }" +
                "  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }" +
                "  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }" +
                "  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }" +
                "  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }" +
                "  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }"
    }

    /**
     * Describes the response root as a field named data of the schema's Query type.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
