/*
 * Builds a GraphQL query that fetches one gallery by legacy id, optionally with a set of photo
 * image sizes. Apollo takes the text from document(), writes the variables through
 * serializeVariables, and parses the reply into GalleryData2 through GalleryAdapter4. The
 * fragments in the text nest: GQLGalleryBasic uses GQLPhotoBasic for the cover and the user
 * fragments for the creator, and GQLPhotoBasic in turn pulls in GQLContentStream, GQLImageSizes
 * and the uploader's user fragments.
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

data class GalleryDetailQuery(
    val legacyId: String,
    val photoImageSizes: Optional<List<Int>?>
) : Query<GalleryData2> {
    override fun adapter(): Adapter<GalleryData2> {
        return Adapters.obj(GalleryAdapter4, false)
    }

    /**
     * $photoImageSizes is used only inside GQLImageSizes, so it sets the images returned for
     * photos reached through GQLPhotoBasic. Avatar sizes are fixed in the text as SMALL or LARGE.
     * nodeByLegacyId is aliased to gallery and limited to resourceType "Gallery".
     */
    override fun document(): String = "query GalleryDetail(\$legacyId: ID!, \$photoImageSizes: [Int!]) { gallery: nodeByLegacyId(legacyId: \$legacyId, resourceType: \"Gallery\") { __typename ...GQLGalleryBasic } }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }  fragment GQLGalleryBasic on Gallery { id: legacyId name galleryNotSafeForWork: notSafeForWork galleryPrivacy: privacy publishedAt: lastPublishedAt privateToken description publicSlug isLikedByMe photos { totalCount } cover { __typename ...GQLPhotoBasic } creator { __typename ...GQLUserBasic ...GQLUserFollowers } editorsChoiceFlag selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } }"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // legacyId is declared ID! but is written as a plain string.
        writer.name("legacyId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, legacyId)
        // Only written when a value was supplied
        if (photoImageSizes is Present) {
            writer.name("photoImageSizes")
            // present() unwraps the Present value, and nullable() lets Present(null) be written as
            // JSON null. For example, Present(listOf(256, 1080)) writes [256,1080].
            Adapters.present(Adapters.nullable(Adapters.list(Adapters.IntAdapter)))
                .toJson(writer, customScalarAdapters, photoImageSizes)
        }
    }

    override fun id(): String = "713849cdd7f8e098f428aff2ed7c29404ce9da80df92514c82febe7e5fd939c8"

    override fun name(): String = "GalleryDetail"

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
