/*
 * Describes the UpdateGallery mutation, which sends a required UpdateGalleryInput and reads back
 * the updated gallery with its cover, creator, content streams and a page of photos. An optional
 * list of sizes chooses which photo image sizes the server returns. serializeVariables writes the
 * optional sizes before the required input. adapter() parses the reply through
 * UpdateGalleryAdapter into UpdateGalleryData.
 */
package app.graphql.operations

import app.graphql.adapter.UpdateGalleryAdapter
import com.ixnoto.core.graphql.type.UpdateGalleryInput
import com.ixnoto.core.graphql.type.adapter.UpdateGalleryInput_InputAdapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

data class UpdateGalleryMutation(
    val photoImageSizes: Optional<List<Int>?>,
    val updateGalleryInput: UpdateGalleryInput,
) : Mutation<UpdateGalleryData> {
    override fun id(): String = "c89e0f96231626ec8485a4c7bed2d4d447792ac8c5c584e21217758e15351572"

    override fun name(): String = "UpdateGallery"

    /**
     * photoImageSizes feeds only the GQLImageSizes fragment, which covers the cover photo and
     * every photo in the page; avatar and selectedBy images ask for fixed sizes instead. Several
     * Gallery fields are aliased, such as legacyId to id, notSafeForWork to galleryNotSafeForWork
     * and lastPublishedAt to publishedAt. As a result, the parsed names differ from the schema
     * names.
     */
    override fun document(): String =
        "mutation UpdateGallery(\$photoImageSizes: [Int!], \$updateGalleryInput: UpdateGalleryInput!) { updateGallery(input: \$updateGalleryInput) { gallery { __typename ...GQLGallery } } }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }  fragment GQLGalleryBasic on Gallery { id: legacyId name galleryNotSafeForWork: notSafeForWork galleryPrivacy: privacy publishedAt: lastPublishedAt privateToken description publicSlug isLikedByMe photos { totalCount } cover { __typename ...GQLPhotoBasic } creator { __typename ...GQLUserBasic ...GQLUserFollowers } editorsChoiceFlag selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLGalleryPhotoList on PhotoConnectionForPhotosOnGallery { pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLPhotoBasic } } }  fragment GQLGalleryExtended on Gallery { photos { __typename ...GQLGalleryPhotoList } }  fragment GQLGallery on Gallery { __typename ...GQLGalleryBasic ...GQLGalleryExtended }"

    override fun adapter(): Adapter<UpdateGalleryData> = Adapters.obj(UpdateGalleryAdapter, false)

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // When the sizes are Absent the variable is omitted, so the images field in GQLImageSizes
        // gets no sizes argument value. Present(null) sends an explicit null, and a Present list
        // sends its Int entries.
        if (photoImageSizes is Present) {
            writer.name("photoImageSizes")
            // The elements use the non-null IntAdapter to match [Int!], so the list itself may be
            // null but its entries may not.
            Adapters.present(Adapters.nullable(Adapters.list(Adapters.IntAdapter))).toJson(writer, customScalarAdapters, photoImageSizes)
        }
        // The required input is written on every call, after any sizes.
        writer.name("updateGalleryInput")
        Adapters.obj(UpdateGalleryInput_InputAdapter, false).toJson(writer, customScalarAdapters, updateGalleryInput)
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
