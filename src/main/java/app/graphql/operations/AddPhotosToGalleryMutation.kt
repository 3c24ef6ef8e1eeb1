/*
 * Describes the AddPhotosToGallery GraphQL mutation for the Apollo client. The client sends
 * DOCUMENT (or the fixed id() string), writes the variables through serializeVariables, and parses
 * the reply through adapter() into AddPhotosToGalleryData2. The mutation takes a required gallery
 * input and an optional list of image sizes. The sizes reach the GQLImageSizes fragment, so they
 * decide which images come back for the added photos and for the gallery cover.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import app.graphql.Adapters
import app.graphql.adapter.AddPhotosToGalleryAdapter
import com.ixnoto.core.graphql.type.AddPhotosToGalleryInput
import com.ixnoto.core.graphql.type.adapter.AddPhotosToGalleryInput_InputAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

/**
 * Because photoImageSizes is Optional, Absent leaves the variable out entirely while Present(null)
 * sends an explicit null. addPhotosToGalleryInput is non-null in the document, so it is written on
 * every call.
 */
data class AddPhotosToGalleryMutation(
    val photoImageSizes: Optional<List<Int>?>,
    val addPhotosToGalleryInput: AddPhotosToGalleryInput,
) : Mutation<AddPhotosToGalleryData2> {
    override fun id(): String = "55c77dd35817cb425b115c024c1adc6d4a18269949f1ac52751eacd8e11865b0"

    override fun name(): String = "AddPhotosToGallery"

    override fun document(): String = DOCUMENT

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // An Absent value writes nothing, not even the name. For example, Present(listOf(1, 2))
        // writes "photoImageSizes": [1, 2], and Present(null) writes "photoImageSizes": null.
        if (photoImageSizes is Present) {
            writer.name("photoImageSizes")
            // The nested adapters mirror the declared type [Int!]: the list itself may be null,
            // but its items are plain non-null Ints.
            Adapters.present(Adapters.nullable(Adapters.list(Adapters.IntAdapter))).toJson(writer, customScalarAdapters, photoImageSizes)
        }
        writer.name("addPhotosToGalleryInput")
        // The input object is written through its own input adapter after the optional sizes. Name
        // order inside the JSON variables object does not affect the server.
        Adapters.objectAdapter(
            AddPhotosToGalleryInput_InputAdapter,
            false,
        ).toJson(writer, customScalarAdapters, addPhotosToGalleryInput)
    }

    override fun adapter(): ResponseAdapter<AddPhotosToGalleryData2> = Adapters.objectAdapter(AddPhotosToGalleryAdapter, false)

    private companion object {
        // DOCUMENT carries the operation plus every fragment it spreads, including nested ones
        // such as GQLContentStream and GQLUserBasic under GQLPhotoBasic. The server needs each
        // referenced fragment in the same text.
        const val DOCUMENT: String =
            "mutation AddPhotosToGallery(\$photoImageSizes: [Int!], \$addPhotosToGalleryInput: AddPhotosToGalleryInput!) { addPhotosToGallery(input: \$addPhotosToGalleryInput) { gallery { __typename ...GQLGalleryBasic } photos { __typename ...GQLPhotoBasic } } }" +
                "  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }" +
                "  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }" +
                "  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }" +
                "  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }" +
                "  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }" +
                "  fragment GQLGalleryBasic on Gallery { id: legacyId name galleryNotSafeForWork: notSafeForWork galleryPrivacy: privacy publishedAt: lastPublishedAt privateToken description publicSlug isLikedByMe photos { totalCount } cover { __typename ...GQLPhotoBasic } creator { __typename ...GQLUserBasic ...GQLUserFollowers } editorsChoiceFlag selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } }"
    }

    /**
     * Describes the response root as a field named data of the schema's Mutation type.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
