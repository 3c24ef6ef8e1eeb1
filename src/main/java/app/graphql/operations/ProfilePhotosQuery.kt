/*
 * Builds the GraphQL query that pages through the myPhotos connection, filtered by privacy, with
 * optional page size, cursor and image sizes. serializeVariables writes the optional variables
 * only when they are Present, and always writes the two required ones. adapter() then parses the
 * returned connection into MyPhotosData. The document inlines every fragment it uses, and
 * licensingStatus decides through @include whether each photo's licensing block is requested.
 * equals and hashCode cover all five constructor values.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Query
import app.graphql.adapter.MyPhotosAdapter
import com.ixnoto.core.graphql.type.PhotoPrivacy
import com.ixnoto.core.graphql.type.adapter.PhotoPrivacy_ResponseAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

/**
 * An Optional that is Absent leaves its variable out of the request entirely, while Present(null)
 * sends an explicit null. GraphQL treats an omitted variable and a null one differently.
 */
class ProfilePhotosQuery(
    val pageSize: Optional<Int?>,
    val cursor: Optional<String?>,
    val photoImageSizes: Optional<List<Int>?>,
    val privacy: PhotoPrivacy,
    val licensingStatus: Boolean,
) : Query<MyPhotosData> {
    override fun id(): String = "258a17b6b9ce351c18308a08938b30b08bac8efa23a53d1515ca4d78882d15a5"

    override fun name(): String = "ProfilePhotos"

    override fun document(): String =
        "query ProfilePhotos(\$pageSize: Int, \$cursor: String, \$photoImageSizes: [Int!], \$privacy: PhotoPrivacy!, \$licensingStatus: Boolean!) { myPhotos(privacy: \$privacy, after: \$cursor, first: \$pageSize) { __typename ...GQLPhotosList } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }  fragment GQLPhotoBasicWithLicensingStatus on Photo { __typename ...GQLPhotoBasic licensing @include(if: \$licensingStatus) { legacyId status } }  fragment GQLPhotosList on PhotoConnection { totalCount pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLPhotoBasicWithLicensingStatus } } }"

    override fun adapter(): ResponseAdapter<MyPhotosData> = Adapters.obj(MyPhotosAdapter, false)

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // Present(null) still writes "pageSize": null, while Absent writes no key at all. The same
        // holds for cursor and photoImageSizes below.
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
            // The document declares [Int!], so the list itself may be null, but its elements go
            // through the non-null Int adapter.
            Adapters.present(Adapters.nullable(Adapters.list(Adapters.IntAdapter))).toJson(writer, customScalarAdapters, photoImageSizes)
        }
        // privacy and licensingStatus are non-null in the document (PhotoPrivacy! and Boolean!),
        // so they are written on every call.
        writer.name("privacy")
        PhotoPrivacy_ResponseAdapter.toJson(writer, customScalarAdapters, privacy)
        writer.name("licensingStatus")
        Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, licensingStatus)
    }

    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is ProfilePhotosQuery -> false
            else ->
                pageSize == other.pageSize &&
                    cursor == other.cursor &&
                    photoImageSizes == other.photoImageSizes &&
                    privacy == other.privacy &&
                    licensingStatus == other.licensingStatus
        }

    override fun hashCode(): Int {
        // Each step adds the next field's hash and multiplies by 31, and the last field is added
        // without a final multiply. For example, if every hash is 1, the steps give 31, 992,
        // 30783, 954304 and then 954305.
        var result = pageSize.hashCode() * 31
        result = (cursor.hashCode() + result) * 31
        result = (photoImageSizes.hashCode() + result) * 31
        result = (privacy.hashCode() + result) * 31
        result = result + licensingStatus.hashCode()
        return result
    }

    override fun toString(): String =
        "ProfilePhotosQuery(" +
            "pageSize=$pageSize, " +
            "cursor=$cursor, " +
            "photoImageSizes=$photoImageSizes, " +
            "privacy=$privacy, " +
            "licensingStatus=$licensingStatus" +
            ")"

    /**
     * Builds the top-level field named data on the schema's Query type.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
