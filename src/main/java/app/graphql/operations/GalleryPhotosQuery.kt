/*
 * Builds the GalleryPhotos request, which fetches one page of a gallery's photos by legacy id and
 * parses the reply with GalleryFieldAdapter2. The caller supplies the gallery id and the nudity
 * flag, and may also give a page size, a cursor and image sizes. serializeVariables writes these
 * as the variables JSON that matches the variables declared in the document, while document()
 * carries the query text with every fragment it spreads. To page through the photos, pass the
 * endCursor from the previous page's GQLPagination fragment back in as cursor.
 */
package app.graphql.operations

import app.graphql.adapter.GalleryFieldAdapter2
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

/**
 * Optional variables are wrapped in Optional so an unset value can be left out of the request rather
 * than sent as null.
 */
data class GalleryPhotosQuery(
    val galleryId: String,
    val showNude: Boolean,
    val pageSize: Optional<Int?>,
    val cursor: Optional<String?>,
    val photoImageSizes: Optional<List<Int>?>
) : Query<GalleryData4> {
    override fun name(): String = "GalleryPhotos"

    /**
     * Fixed identifier returned along with name(); Apollo can use it to refer to the operation
     * instead of sending document().
     */
    override fun id(): String = "66281559955d055d51c1f3544f831fb8373b5a6f185bcbcfc09e9cd1700818f5"

    /**
     * nodeByLegacyId is aliased to gallery and narrowed with an inline fragment on Gallery, so a
     * node of any other type comes back with no photos field. $photoImageSizes is used only inside
     * GQLImageSizes, where it sets which image sizes each photo returns.
     */
    override fun document(): String =
            "query GalleryPhotos(\$galleryId: ID!, \$showNude: Boolean!, \$pageSize: Int, \$cursor: String, \$photoImageSizes: [Int!]) " +
            "{ gallery: nodeByLegacyId(legacyId: \$galleryId, resourceType: \"Gallery\") " +
            "{ __typename ... " +
            "on Gallery { photos(showNude: \$showNude, first: \$pageSize, after: \$cursor) " +
            "{ __typename ...GQLGalleryPhotoList } } } }  fragment GQLPagination on PageInfo " +
            "{ hasNextPage endCursor startCursor }  fragment GQLContentStream on ContentStream " +
            "{ __typename enteredAt " +
            "... on ContentStreamEditorsChoice " +
            "{ selectedBy { legacyId username type avatar " +
            "{ images(sizes: [SMALL]) { url } } } } " +
            "... on ContentStreamPopular { enteredAt } " +
            "... on ContentStreamUpcoming { enteredAt } " +
            "... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }  fragment GQLGalleryPhotoList on PhotoConnectionForPhotosOnGallery { pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLPhotoBasic } } }"

    override fun adapter() = Adapters.obj(GalleryFieldAdapter2, false)

    /**
     * Writes the two required variables every time, then each optional one only when it is
     * present.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("galleryId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, this.galleryId)
        writer.name("showNude")
        Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, this.showNude)
        // Only a present Optional.Present value is written; any other Optional leaves the key out, so the server
        // treats pageSize as absent and not as an explicit null.
        if (this.pageSize is Optional.Present) {
            writer.name("pageSize")
            Adapters.present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, this.pageSize)
        }
        if (this.cursor is Optional.Present) {
            writer.name("cursor")
            Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, this.cursor)
        }
        // A present null writes JSON null for photoImageSizes; a present list writes an array
        // whose Int elements must be non-null, matching [Int!].
        if (this.photoImageSizes is Optional.Present) {
            writer.name("photoImageSizes")
            Adapters.present(Adapters.nullable(Adapters.list(Adapters.IntAdapter))).toJson(writer, customScalarAdapters, this.photoImageSizes)
        }
    }

    /**
     * Describes the response root as a field named data of the schema's Query type.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
