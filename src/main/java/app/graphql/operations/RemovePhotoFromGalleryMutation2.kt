/*
 * Describes a GraphQL mutation that removes a photo from a gallery and returns both the gallery
 * and the photo. It takes a required RemovePhotoFromGalleryInput and an image-size list held as an
 * Optional. serializeVariables writes the sizes only when Present but always writes the input. The
 * response is parsed by RemovePhotoFromGalleryMutationAdapter into RemovePhotoFromGalleryData, and
 * equality and hashing cover both variables.
 */
package app.graphql.operations

import app.graphql.adapter.RemovePhotoFromGalleryMutationAdapter
import com.ixnoto.core.graphql.type.RemovePhotoFromGalleryInput
import com.ixnoto.core.graphql.type.adapter.RemovePhotoFromGalleryInput_InputAdapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

/**
 * photoImageSizes must be passed as Present, possibly wrapping null. The input is a plain non-null
 * value because the document declares it RemovePhotoFromGalleryInput!.
 */
class RemovePhotoFromGalleryMutation2(
  photoImageSizes: Present<List<Int?>?>,
  val removePhotoFromGalleryInput: RemovePhotoFromGalleryInput,
) : Mutation<RemovePhotoFromGalleryData> {
  val photoImageSizes: Optional<List<Int?>?> = photoImageSizes

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun adapter(): Adapter<RemovePhotoFromGalleryData> =
      Adapters.obj(RemovePhotoFromGalleryMutationAdapter, false)

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      ) {
    // The sizes reach GQLImageSizes, which both the returned photo and the gallery cover use
    // through GQLPhotoBasic, so this one list sets the image sizes for both.
    if (photoImageSizes is Present) {
      writer.name("photoImageSizes")
      Adapters.present(Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.IntAdapter)))).toJson(writer, customScalarAdapters, photoImageSizes)
    }
    // Written with no presence check, since the variable is required and has no default in the
    // document.
    writer.name("removePhotoFromGalleryInput")
    Adapters.obj(RemovePhotoFromGalleryInput_InputAdapter, false).toJson(writer, customScalarAdapters, removePhotoFromGalleryInput)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RemovePhotoFromGalleryMutation2) return false
    // Two instances are equal only when both the sizes Optional and the input are equal.
    return photoImageSizes == other.photoImageSizes &&
        removePhotoFromGalleryInput == other.removePhotoFromGalleryInput
  }

  /**
   * Gives 31*h1 + h2 with Int overflow wrapping; for example, hashes 1 and 2 give 33.
   */
  override fun hashCode(): Int {
    var result = photoImageSizes.hashCode()
    result = 31 * result + removePhotoFromGalleryInput.hashCode()
    return result
  }

  override fun toString(): String =
      "RemovePhotoFromGalleryMutation(photoImageSizes=$photoImageSizes, removePhotoFromGalleryInput=$removePhotoFromGalleryInput)"

  companion object {
    const val OPERATION_ID: String =
        "8700bdd7935e0910668d44b5f4988044d83e5af886b6ab3b9e7e1b5c3e71d81c"

    /**
     * The document aliases several gallery fields: notSafeForWork becomes galleryNotSafeForWork,
     * privacy becomes galleryPrivacy and lastPublishedAt becomes publishedAt. The response
     * therefore carries the aliased names, and both photo and gallery expose legacyId under id.
     */
    const val OPERATION_DOCUMENT: String =
        "mutation RemovePhotoFromGallery(\$photoImageSizes: [Int!], \$removePhotoFromGalleryInput: RemovePhotoFromGalleryInput!) { removePhotoFromGallery(input: \$removePhotoFromGalleryInput) { gallery { __typename ...GQLGalleryBasic } photo { __typename ...GQLPhotoBasic } } }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }  fragment GQLGalleryBasic on Gallery { id: legacyId name galleryNotSafeForWork: notSafeForWork galleryPrivacy: privacy publishedAt: lastPublishedAt privateToken description publicSlug isLikedByMe photos { totalCount } cover { __typename ...GQLPhotoBasic } creator { __typename ...GQLUserBasic ...GQLUserFollowers } editorsChoiceFlag selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } }"

    const val OPERATION_NAME: String = "RemovePhotoFromGallery"
  }

  /**
   * The root field is named "data" on the schema's Mutation type, where reading the response
   * starts.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
