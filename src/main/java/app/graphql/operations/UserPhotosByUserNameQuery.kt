/*
 * Defines the UserPhotosByUserName query, which pages through one user's photos with privacy and
 * nudity filters. Apollo sends the document and its fragments with the variables that
 * serializeVariables writes, then decodes the reply through UserByUsernameAdapter into
 * UserByUsernameData. The four required variables are always written. The three Optional ones are
 * written only when Present, so each call chooses whether to send a page size, a cursor or image
 * sizes.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.adapter.UserByUsernameAdapter
import com.ixnoto.core.graphql.type.PhotoPrivacy
import com.ixnoto.core.graphql.type.adapter.PhotoPrivacy_ResponseAdapter
import com.apollographql.apollo3.api.CompiledField

/**
 * Each property maps to the same-named document variable. The non-Optional ones match the
 * variables marked with ! there, and pageSize feeds the photos first argument.
 */
data class UserPhotosByUserNameQuery(
        val username: String,
        val pageSize: Optional<Int?>,
        val cursor: Optional<String?>,
        val photoImageSizes: Optional<List<Int>?>,
        val privacy: PhotoPrivacy,
        val excludeNude: Boolean,
        val licensingStatus: Boolean
) : Query<UserByUsernameData> {
    override fun id(): String = "bc3899d6d6a0777a2d573a860a475dd47860f4aeb3f099577ad67cd558fb42e7"

    override fun name(): String = "UserPhotosByUserName"

    /**
     * userByUsername is read through an inline fragment on User, so photos is selected only when
     * the result is a User. The trailing fragments build the photo list from pagination, photos,
     * uploader and content streams.
     */
    override fun document(): String = "query UserPhotosByUserName(\$username: String!, \$pageSize: Int, \$cursor: String, \$photoImageSizes: [Int!], \$privacy: PhotoPrivacy!, \$excludeNude: Boolean!, \$licensingStatus: Boolean!) { userByUsername(username: \$username) { __typename ... on User { photos(privacy: \$privacy, excludeNude: \$excludeNude, after: \$cursor, first: \$pageSize) { __typename ...GQLPhotosList } } } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }  fragment GQLPhotoBasicWithLicensingStatus on Photo { __typename ...GQLPhotoBasic licensing @include(if: \$licensingStatus) { legacyId status } }  fragment GQLPhotosList on PhotoConnection { totalCount pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLPhotoBasicWithLicensingStatus } } }"

    /**
     * Decodes the reply with the same variable values in scope, since licensing appears only when
     * licensingStatus was true.
     */
    override fun adapter(): ResponseAdapter<UserByUsernameData> = Adapters.obj(UserByUsernameAdapter, false)

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("username")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, username)
        // Optional variables are only written when present
        if (pageSize is Optional.Present) {
            writer.name("pageSize")
            Adapters.present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, pageSize)
        }
        if (cursor is Optional.Present) {
            writer.name("cursor")
            Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, cursor)
        }
        // Matches [Int!]: the list itself may be null, but its entries are non-null Int. These
        // sizes feed images(sizes:) in GQLImageSizes.
        if (photoImageSizes is Optional.Present) {
            writer.name("photoImageSizes")
            Adapters.present(Adapters.nullable(Adapters.list(Adapters.IntAdapter)))
                    .toJson(writer, customScalarAdapters, photoImageSizes)
        }
        writer.name("privacy")
        // Required enum, so it is always written through its own enum adapter.
        PhotoPrivacy_ResponseAdapter.toJson(writer, customScalarAdapters, privacy)
        writer.name("excludeNude")
        Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, excludeNude)
        // Drives @include(if:) on licensing. Example: false leaves licensing out of every photo
        // node in the response.
        writer.name("licensingStatus")
        Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, licensingStatus)
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
