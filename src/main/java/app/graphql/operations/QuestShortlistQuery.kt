package app.graphql.operations

import app.graphql.adapter.QuestDataAdapter
import shared.HashCombiner
import app.graphql.F_2
import app.graphql.G_2
import app.graphql.H_2
import app.graphql.c_2
import app.graphql.n_2
import y1.e_2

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
) : H_2 {
    override fun name(): String = "QuestShortlist"

    /**
     * Must stay in step with the query text in b(); the server may match requests by this id.
     */
    override fun id(): String = "d5b966a298a43ed79633ff5623e0d0aa2c925c405890c7be1add91514401079b"

    /**
     * The licensing block is fetched only when licensingStatus is true, through
     * GQLPhotoBasicWithLicensingStatus.
     */
    override fun b(): String =
            "query QuestShortlist(\$questLegacyId: ID!, \$photoImageSizes: [Int!], \$pageSize: Int, \$cursor: String, \$licensingStatus: Boolean! = false , \$questTopicId: ID) " +
            "{ quest: nodeByLegacyId(legacyId: \$questLegacyId, resourceType: \"Quest\") " +
            "{ __typename ... on Quest " +
            "{ shortlistedPhotos(first: \$pageSize, after: \$cursor, questTopicId: \$questTopicId) " +
            "{ __typename ...GQLPhotosList } } } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }  fragment GQLPhotoBasicWithLicensingStatus on Photo { __typename ...GQLPhotoBasic licensing @include(if: \$licensingStatus) { legacyId status } }  fragment GQLPhotosList on PhotoConnection { totalCount pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLPhotoBasicWithLicensingStatus } } }"

    override fun a() = c_2.c(QuestDataAdapter, false)

    override fun c(writer: e_2, customScalarAdapters: n_2) {
        writer.a0("questLegacyId")
        c_2.a.toJson(writer, customScalarAdapters, this.questLegacyId)
        if (this.photoImageSizes is F_2) {
            writer.a0("photoImageSizes")
            HashCombiner.list(c_2.b).B(writer, customScalarAdapters, this.photoImageSizes)
        }
        if (this.pageSize is F_2) {
            writer.a0("pageSize")
            c_2.d(c_2.h).B(writer, customScalarAdapters, this.pageSize)
        }
        if (this.cursor is F_2) {
            writer.a0("cursor")
            c_2.d(c_2.f).B(writer, customScalarAdapters, this.cursor)
        }
        // A present value is sent as given; when it is absent, the flag on customScalarAdapters
        // decides whether to send the declared default explicitly.
        if (this.licensingStatus is F_2) {
            writer.a0("licensingStatus")
            c_2.d(c_2.d).B(writer, customScalarAdapters, this.licensingStatus)
        } else if (customScalarAdapters.b.c) {
            writer.a0("licensingStatus")
            c_2.d.toJson(writer, customScalarAdapters, false)
        }
        // questTopicId is optional; when it is left out, shortlistedPhotos receives no topic
        // argument.
        if (this.questTopicId is F_2) {
            writer.a0("questTopicId")
            c_2.d(c_2.f).B(writer, customScalarAdapters, this.questTopicId)
        }
    }
}
