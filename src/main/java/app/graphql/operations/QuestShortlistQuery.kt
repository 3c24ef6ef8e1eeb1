package app.graphql.operations

import app.graphql.adapter.QuestDataAdapter
import com.apollographql.apollo3.api.Optional.Present as F_2
import com.apollographql.apollo3.api.Optional as G_2
import com.apollographql.apollo3.api.Query as H_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

/**
 * licensingStatus is non-null Boolean inside G_2, matching the Boolean! declared with a default of
 * false.
 */
data class QuestShortlistQuery(
    val questLegacyId: String,
    val photoImageSizes: G_2<List<Int>?>,
    val pageSize: G_2<Int?>,
    val cursor: G_2<String?>,
    val licensingStatus: G_2<Boolean>,
    val questTopicId: G_2<String?>
) : H_2<QuestShortlistQueryData> {
    override fun name(): String = "QuestShortlist"

    /**
     * Must stay in step with the query text in b(); the server may match requests by this id.
     */
    override fun id(): String = "d5b966a298a43ed79633ff5623e0d0aa2c925c405890c7be1add91514401079b"

    /**
     * The licensing block is fetched only when licensingStatus is true, through
     * GQLPhotoBasicWithLicensingStatus.
     */
    override fun document(): String =
            "query QuestShortlist(\$questLegacyId: ID!, \$photoImageSizes: [Int!], \$pageSize: Int, \$cursor: String, \$licensingStatus: Boolean! = false , \$questTopicId: ID) " +
            "{ quest: nodeByLegacyId(legacyId: \$questLegacyId, resourceType: \"Quest\") " +
            "{ __typename ... on Quest " +
            "{ shortlistedPhotos(first: \$pageSize, after: \$cursor, questTopicId: \$questTopicId) " +
            "{ __typename ...GQLPhotosList } } } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }  fragment GQLPhotoBasicWithLicensingStatus on Photo { __typename ...GQLPhotoBasic licensing @include(if: \$licensingStatus) { legacyId status } }  fragment GQLPhotosList on PhotoConnection { totalCount pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLPhotoBasicWithLicensingStatus } } }"

    override fun adapter() = c_2.c(QuestDataAdapter, false)

    override fun serializeVariables(writer: e_2, customScalarAdapters: n_2) {
        writer.name("questLegacyId")
        c_2.a.toJson(writer, customScalarAdapters, this.questLegacyId)
        if (this.photoImageSizes is F_2) {
            writer.name("photoImageSizes")
            c_2.present(c_2.nullable(c_2.list(c_2.b))).toJson(writer, customScalarAdapters, this.photoImageSizes)
        }
        if (this.pageSize is F_2) {
            writer.name("pageSize")
            c_2.d(c_2.h).toJson(writer, customScalarAdapters, this.pageSize)
        }
        if (this.cursor is F_2) {
            writer.name("cursor")
            c_2.d(c_2.f).toJson(writer, customScalarAdapters, this.cursor)
        }
        // A present value is sent as given; when it is absent, the flag on customScalarAdapters
        // decides whether to send the declared default explicitly.
        if (this.licensingStatus is F_2) {
            writer.name("licensingStatus")
            c_2.d(c_2.d).toJson(writer, customScalarAdapters, this.licensingStatus)
        } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
            writer.name("licensingStatus")
            c_2.d.toJson(writer, customScalarAdapters, false)
        }
        // questTopicId is optional; when it is left out, shortlistedPhotos receives no topic
        // argument.
        if (this.questTopicId is F_2) {
            writer.name("questTopicId")
            c_2.d(c_2.f).toJson(writer, customScalarAdapters, this.questTopicId)
        }
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
