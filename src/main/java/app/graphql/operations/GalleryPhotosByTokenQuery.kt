/*
 * Defines the GalleryPhotosByToken GraphQL query. It looks up a gallery by token and fetches one
 * page of its photos, with nested fragments for pagination, photo details, image sizes and the
 * uploader. serializeVariables turns the constructor values into the variables the document
 * declares. The reply is read through GalleryAdapter5 into GalleryData3. Only showNude is
 * required; the other four values are Optional and are sent only when present.
 */
package app.graphql.operations

import app.graphql.Adapters
import app.graphql.adapter.GalleryAdapter5
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

data class GalleryPhotosByTokenQuery(
    val token: Optional<String?>,
    val showNude: Boolean,
    val pageSize: Optional<Int?>,
    val cursor: Optional<String?>,
    val photoImageSizes: Optional<List<Int>?>,
) : Query<GalleryData3> {
    override fun adapter(): Adapter<GalleryData3> = Adapters.obj(
        GalleryAdapter5,
        false,
    )

    /**
     * pageSize and cursor feed photos(first:, after:). The endCursor returned by GQLPagination is
     * the value to pass as cursor for the following page. photoImageSizes feeds images(sizes:) in
     * GQLImageSizes, while the uploader avatar is always requested at LARGE.
     */
    override fun document(): String =
        "query GalleryPhotosByToken(\$token: String, \$showNude: Boolean!, \$pageSize: Int, \$cursor: String, \$photoImageSizes: [Int!]) { gallery: galleryByOwnerIdAndSlugOrToken(token: \$token) { __typename ... on Gallery { photos(showNude: \$showNude, first: \$pageSize, after: \$cursor) { __typename ...GQLGalleryPhotoList } } } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }  fragment GQLGalleryPhotoList on PhotoConnectionForPhotosOnGallery { pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLPhotoBasic } } }"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // An Absent value leaves the key out of the JSON entirely, while Present(null) writes an
        // explicit null. For example, cursor = Absent omits "cursor" for a first page, and
        // Present("abc") writes "cursor":"abc".
        if (token is Present) {
            writer.name("token")
            Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, token as Present<String?>)
        }
        // showNude is declared Boolean! in the document, so it is written without any presence
        // check.
        writer.name("showNude")
        Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, showNude)
        if (pageSize is Present) {
            writer.name("pageSize")
            Adapters.present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, pageSize as Present<Int?>)
        }
        if (cursor is Present) {
            writer.name("cursor")
            Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, cursor as Present<String?>)
        }
        // The list adapter is wrapped as nullable because [Int!] lets the list itself be null but
        // not its elements. Present(null) writes null, and Present(listOf(1, 2)) writes [1,2].
        if (photoImageSizes is Present) {
            writer.name("photoImageSizes")
            Adapters.present(Adapters.nullable(Adapters.list(
                Adapters.IntAdapter,
            ))).toJson(writer, customScalarAdapters, photoImageSizes as Present<List<Int>?>)
        }
    }

    override fun id(): String = "a7bea7e72100826c508057257d06ce66ea7c97c56a502edec407ccf3a7ba73c4"

    override fun name(): String = "GalleryPhotosByToken"

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
