/*
 * Builds the TopRankedPhotos query: a fixed GraphQL document that asks myStats for one window's
 * top photos in the given sort, each with basic photo, content stream, uploader and engagement
 * fields. Apollo takes the document, id and name from here, writes window, sort and, when set,
 * photoImageSizes through serializeVariables, and parses the reply into MyStatsData5 with
 * TopRankedPhotosDataAdapter. photoImageSizes feeds the images(sizes:) argument inside the
 * GQLImageSizes fragment, so it chooses which image sizes come back.
 */
package app.graphql.operations

import app.graphql.adapter.TopRankedPhotosDataAdapter
import app.graphql.Adapters
import com.ixnoto.core.graphql.type.MyPhotosSort
import com.ixnoto.core.graphql.type.StatsWindow
import com.ixnoto.core.graphql.type.adapter.MyPhotosSort_ResponseAdapter
import com.ixnoto.core.graphql.type.adapter.StatsWindow_ResponseAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

/**
 * As a data class, two queries with equal window, sort and photoImageSizes compare equal.
 */
data class TopRankedPhotosQuery(
    val window: StatsWindow,
    val sort: MyPhotosSort,
    val photoImageSizes: Optional<List<Int>?>,
) : Query<MyStatsData5> {
    /**
     * Parses the response data object through TopRankedPhotosDataAdapter into MyStatsData5.
     */
    override fun adapter(): Adapter<MyStatsData5> = Adapters.obj(TopRankedPhotosDataAdapter, false)

    /**
     * Returns a valid GraphQL document for this object.
     */
    override fun document(): String =
        "query TopRankedPhotos(${'$'}window: StatsWindow!, ${'$'}sort: MyPhotosSort!, ${'$'}photoImageSizes: [Int!]) { myStats(window: ${'$'}window) { topPhotos(sort: ${'$'}sort) { edges { node { __typename ...GQLPhotoBasic pulse { highest } likedByUsers { totalCount } comments { commentsAndRepliesTotalCount } } } } } }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: ${'$'}photoImageSizes) { size webpUrl } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }"

    /**
     * Writes only name/value pairs, so the writer must already be inside the variables object.
     */
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // window and sort are non-null in the document, so both are written every time.
        writer.name("window")
        StatsWindow_ResponseAdapter.toJson(writer, customScalarAdapters, window)
        writer.name("sort")
        MyPhotosSort_ResponseAdapter.toJson(writer, customScalarAdapters, sort)
        // The optional variable is only written when a value is present
        if (photoImageSizes is Present<List<Int>?>) {
            // Example: Present(listOf(100, 200)) writes photoImageSizes as [100, 200],
            // Present(null) writes null, and Absent omits the key.
            writer.name("photoImageSizes")
            // The present adapter unwraps the Optional before the nullable list adapter writes the
            // value.
            Adapters.present(Adapters.nullable(Adapters.list(Adapters.IntAdapter))).toJson(writer, customScalarAdapters, photoImageSizes)
        }
    }

    /**
     * The unique id used for this operation
     */
    override fun id(): String = "95217d23b326c406bee90cec6b7deab703f76d1d5d567c427b71d3f6f9c1f4ee"

    /**
     * A human readable name for this operation
     */
    override fun name(): String = "TopRankedPhotos"

    /**
     * Describes the response root as a field named data of the schema Query type.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
