/*
 * Describes the GalleryByToken query for Apollo: the operation text sent to the server, its
 * variables, and how the reply becomes GalleryData2. The caller supplies token and, optionally,
 * photoImageSizes. serializeVariables writes those values, document() supplies the text that
 * refers to them, and adapter() reads the result through GalleryAdapter4. The fragments nest:
 * GQLGalleryBasic pulls in the cover photo and the creator, and these in turn pull in user,
 * image-size and content-stream fields.
 */
package app.graphql.operations

import app.graphql.adapter.GalleryAdapter4
import app.graphql.Adapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

/**
 * The gallery of a link token (a private gallery's token or a public slug), in the shape of
 * [GalleryDetailQuery]: the schema's galleryByOwnerIdAndSlugOrToken read as GQLGalleryBasic.
 */
data class GalleryByTokenQuery(
    val token: String,
    val photoImageSizes: Optional<List<Int>?>
) : Query<GalleryData2> {
    /**
     * The response's data object is decoded by GalleryAdapter4, wrapped as an object adapter.
     */
    override fun adapter(): Adapter<GalleryData2> = Adapters.obj(GalleryAdapter4, false)

    /**
     * $photoImageSizes is used only inside GQLImageSizes, so every photo in the result, the cover
     * included, is fetched at the sizes given here.
     */
    override fun document(): String = "query GalleryByToken(\$token: String, \$photoImageSizes: [Int!]) { gallery: galleryByOwnerIdAndSlugOrToken(token: \$token) { __typename ...GQLGalleryBasic } }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }  fragment GQLGalleryBasic on Gallery { id: legacyId name galleryNotSafeForWork: notSafeForWork galleryPrivacy: privacy publishedAt: lastPublishedAt privateToken description publicSlug isLikedByMe photos { totalCount } cover { __typename ...GQLPhotoBasic } creator { __typename ...GQLUserBasic ...GQLUserFollowers } editorsChoiceFlag selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } }"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("token")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, token)
        // photoImageSizes is written only when Present; if Absent the key is left out entirely,
        // while Present(null) writes an explicit null.
        if (photoImageSizes is Present) {
            writer.name("photoImageSizes")
            Adapters.present(Adapters.nullable(Adapters.list(Adapters.IntAdapter)))
                .toJson(writer, customScalarAdapters, photoImageSizes)
        }
    }

    override fun id(): String = "abca0ee960836a6a2f434bfa4acfd478a2e6cc8c3c3752970d8bfdfb8e785b86"

    override fun name(): String = "GalleryByToken"

    /**
     * The root field is the schema's Query type, under the name data that the response object
     * uses.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
