/*
 * Describes the PhotoLikedByUsers query. It looks up a node by legacy id with resourceType "Photo"
 * and pages through the users who liked it. serializeVariables always writes photoId, and writes
 * pageSize and cursor only when they are Present. adapter() reads the reply through
 * PhotoFieldAdapter into PhotoQueryData.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import app.graphql.adapter.PhotoFieldAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

/**
 * photoId is sent as a plain string for the ID! variable and is passed straight to nodeByLegacyId
 * as legacyId.
 */
data class PhotoLikedByUsersQuery(
    val photoId: String,
    val pageSize: Optional<Int?>,
    val cursor: Optional<String?>,
) : Query<PhotoQueryData> {
    override fun id(): String = "6aeff3fa28b0ecbb39057747260c3b52162f46b8bd73313684d4ebf036aaf4e8"

    override fun name(): String = "PhotoLikedByUsers"

    override fun document(): String = DOCUMENT

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("photoId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, photoId)
        // An Absent pageSize or cursor is left out of the JSON, while Present(null) writes an
        // explicit null.
        if (pageSize is Present) {
            writer.name("pageSize")
            Adapters.present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, pageSize)
        }
        if (cursor is Present) {
            writer.name("cursor")
            Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, cursor)
        }
    }

    override fun adapter(): ResponseAdapter<PhotoQueryData> = Adapters.objectAdapter(PhotoFieldAdapter, false)

    private companion object {
        const val DOCUMENT: String =
            "query PhotoLikedByUsers(\$photoId: ID!, \$pageSize: Int, \$cursor: String) { photo: nodeByLegacyId(legacyId: \$photoId, resourceType: \"Photo\") { __typename ... on Photo { likedByUsers(after: \$cursor, first: \$pageSize) { __typename ...GQLPhotoLikedByUsersList } } } }" +
                "  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }" +
                "  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }" +
                "  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }" +
                "  fragment GQLPhotoLikedByUsersList on UserConnectionOnPhotoLikedByUsers { pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLUserBasic ...GQLUserFollowers } } cnLikeCount }"
    }

    /**
     * Describes the response root as a field named data of the schema's Query type.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
