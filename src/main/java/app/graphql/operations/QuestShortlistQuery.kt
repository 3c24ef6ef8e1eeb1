/*
 * Builds the QuestShortlist request, which fetches one page of a quest's shortlisted photos,
 * optionally limited to a topic, and parses the reply with QuestDataAdapter. Each constructor
 * argument maps onto one of the document's variables. serializeVariables writes the required
 * questLegacyId, writes each optional variable only when it is present, and has a fallback for
 * licensingStatus. The GQLPhotosList fragment adds totalCount and, for each photo, licensing
 * details that appear only when licensingStatus is true. To page, pass the previous page's
 * endCursor back in as cursor.
 */
package app.graphql.operations

import app.graphql.adapter.QuestDataAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

/**
 * licensingStatus is non-null Boolean inside Optional, matching the Boolean! declared with a default of
 * false.
 */
data class QuestShortlistQuery(
    val questLegacyId: String,
    val photoImageSizes: Optional<List<Int>?>,
    val pageSize: Optional<Int?>,
    val cursor: Optional<String?>,
    val licensingStatus: Optional<Boolean>,
    val questTopicId: Optional<String?>
) : Query<QuestShortlistQueryData> {
    override fun name(): String = "QuestShortlist"

    override fun id(): String = "d5b966a298a43ed79633ff5623e0d0aa2c925c405890c7be1add91514401079b"

    /**
     * nodeByLegacyId is aliased to quest and narrowed to Quest, so any other node type yields no
     * shortlistedPhotos. licensingStatus defaults to false in the document, so leaving it out
     * omits the licensing block on every photo.
     */
    override fun document(): String =
            "query QuestShortlist(\$questLegacyId: ID!, \$photoImageSizes: [Int!], \$pageSize: Int, \$cursor: String, \$licensingStatus: Boolean! = false , \$questTopicId: ID) " +
            "{ quest: nodeByLegacyId(legacyId: \$questLegacyId, resourceType: \"Quest\") " +
            "{ __typename ... on Quest " +
            "{ shortlistedPhotos(first: \$pageSize, after: \$cursor, questTopicId: \$questTopicId) " +
            "{ __typename ...GQLPhotosList } } } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }  fragment GQLPhotoBasicWithLicensingStatus on Photo { __typename ...GQLPhotoBasic licensing @include(if: \$licensingStatus) { legacyId status } }  fragment GQLPhotosList on PhotoConnection { totalCount pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLPhotoBasicWithLicensingStatus } } }"

    override fun adapter() = Adapters.obj(QuestDataAdapter, false)

    /**
     * Only questLegacyId is always written; an absent pageSize, cursor, photoImageSizes or
     * questTopicId key is simply left out of the JSON.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("questLegacyId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, this.questLegacyId)
        if (this.photoImageSizes is Optional.Present) {
            writer.name("photoImageSizes")
            Adapters.present(Adapters.nullable(Adapters.list(Adapters.IntAdapter))).toJson(writer, customScalarAdapters, this.photoImageSizes)
        }
        if (this.pageSize is Optional.Present) {
            writer.name("pageSize")
            Adapters.present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, this.pageSize)
        }
        if (this.cursor is Optional.Present) {
            writer.name("cursor")
            Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, this.cursor)
        }
        // Example: Optional.Present(true) writes true, and the photos then include licensing. An
        // absent value writes nothing unless the adapter context asks for default Booleans; in
        // that case false is written explicitly, which gives the same result as the document
        // default.
        if (this.licensingStatus is Optional.Present) {
            writer.name("licensingStatus")
            Adapters.present(Adapters.BooleanAdapter).toJson(writer, customScalarAdapters, this.licensingStatus)
        } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
            writer.name("licensingStatus")
            Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, false)
        }
        // questTopicId is passed straight to shortlistedPhotos; a present null is written as JSON
        // null.
        if (this.questTopicId is Optional.Present) {
            writer.name("questTopicId")
            Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, this.questTopicId)
        }
    }

    /**
     * Describes the response root as a field named data of the schema's Query type.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
