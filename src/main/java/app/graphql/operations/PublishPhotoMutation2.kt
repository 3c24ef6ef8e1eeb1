/*
 * Describes a GraphQL mutation that publishes a photo and returns it with the full GQLPhoto
 * fragment tree. Its three variables are each held as an Optional, and serializeVariables writes
 * only those that are Present. The exception is includeExtendedDetails, which falls back to its
 * declared default of true when the adapter context asks for default booleans.
 * includeExtendedDetails gates many detail fields through @include, and photoImageSizes picks the
 * image sizes. adapter() parses the response via PublishPhotoAdapter into PublishPhotoData.
 */
package app.graphql.operations

import app.graphql.adapter.PublishPhotoAdapter
import com.ixnoto.core.graphql.type.PublishPhotoInput
import com.ixnoto.core.graphql.type.adapter.PublishPhotoInput_InputAdapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

/**
 * The constructor accepts only Present values, each of which may still wrap null. The public
 * properties widen them to Optional, and serializeVariables, equals and hashCode read those
 * properties.
 */
class PublishPhotoMutation2(
  publishPhotoInput: Present<PublishPhotoInput?>,
  includeExtendedDetails: Present<Boolean?>,
  photoImageSizes: Present<List<Int?>?>,
) : Mutation<PublishPhotoData> {
  val publishPhotoInput: Optional<PublishPhotoInput?> = publishPhotoInput

  val includeExtendedDetails: Optional<Boolean?> = includeExtendedDetails

  val photoImageSizes: Optional<List<Int?>?> = photoImageSizes

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun adapter(): Adapter<PublishPhotoData> = Adapters.obj(PublishPhotoAdapter, false)

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      ) {
    // Present(null) still enters this branch and sends an explicit JSON null, which differs from
    // leaving the variable out.
    if (publishPhotoInput is Present) {
      writer.name("publishPhotoInput")
      // Adapters.present unwraps the Present wrapper. nullable writes null for a null value, and
      // the object adapter writes the input's fields otherwise.
      Adapters.present(Adapters.nullable(Adapters.obj(PublishPhotoInput_InputAdapter, false)))
          .toJson(writer, customScalarAdapters, publishPhotoInput)
    }
    // Present(false) sends false, which drops every @include(if: $includeExtendedDetails) field
    // from the response. Present(null) sends an explicit null.
    if (includeExtendedDetails is Present) {
      writer.name("includeExtendedDetails")
      Adapters.present(Adapters.NullableBooleanAdapter).toJson(writer, customScalarAdapters, includeExtendedDetails)
    } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
      // Absent variable: write its declared default when the context asks for defaults
      writer.name("includeExtendedDetails")
      // This true matches the "= true" default declared for $includeExtendedDetails in
      // OPERATION_DOCUMENT, so the two values must change together.
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, true)
    }
    if (photoImageSizes is Present) {
      writer.name("photoImageSizes")
      // The whole list may be null, and each element goes through a nullable Int adapter, so a
      // null element is written as JSON null inside the array.
      Adapters.present(Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.IntAdapter)))).toJson(writer, customScalarAdapters, photoImageSizes)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PublishPhotoMutation2) return false
    // Two instances are equal only when all three Optionals are equal, including the values they
    // wrap.
    return publishPhotoInput == other.publishPhotoInput &&
        includeExtendedDetails == other.includeExtendedDetails &&
        photoImageSizes == other.photoImageSizes
  }

  /**
   * Combines the three hashes with the multiplier 31, giving 961*h1 + 31*h2 + h3, with Int
   * overflow wrapping. For example, hashes 1, 2 and 3 give 961 + 62 + 3 = 1026.
   */
  override fun hashCode(): Int {
    var result = publishPhotoInput.hashCode()
    result = 31 * result + includeExtendedDetails.hashCode()
    result = 31 * result + photoImageSizes.hashCode()
    return result
  }

  override fun toString(): String =
      "PublishPhotoMutation(publishPhotoInput=$publishPhotoInput, includeExtendedDetails=$includeExtendedDetails, photoImageSizes=$photoImageSizes)"

  companion object {
    const val OPERATION_ID: String =
        "fbd5028e83b6bf855ab6a18f9e530ba04a965c4534f494fac4475f9236779c1a"

    const val OPERATION_DOCUMENT: String =
        "mutation PublishPhoto(\$publishPhotoInput: PublishPhotoInput, \$includeExtendedDetails: Boolean = true , \$photoImageSizes: [Int!]) { publishPhoto(input: \$publishPhotoInput) { photo { __typename ...GQLPhoto } } }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }  fragment GQLPhotoExtended on Photo { description uploadedAt likedByUsers { totalCount } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLPhotoLikedByUsersList on UserConnectionOnPhotoLikedByUsers { pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLUserBasic ...GQLUserFollowers } } cnLikeCount }  fragment GQLCommentBasic on Comment { strLegacyId: legacyId body createdAt parentLegacyId milliAfterCreatedAt captchaInfo { data { captcha captchaImage commentTempId } } creator { __typename ...GQLUserBasic } }  fragment GQLCommentExtended on Comment { replies { __typename ...GQLCommentBasic } }  fragment GQLCommentsList on CommentConnection { autoHideCommentsCount totalCount pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLCommentBasic ...GQLCommentExtended } } }  fragment GQLPhotoPulse on PhotoPulse { legacyId current highest highestAchievedAt }  fragment GQLLens on Lens { legacyId canonicalPath displayName rawName }  fragment GQLCamera on Camera { legacyId canonicalPath displayName rawName type }  fragment GQLLicensingPhotoBasic on LicensingPhoto { legacyId exclusiveUsage status privacy modelReleases { legacyId status } }  fragment GQLPhotoDetailsExtended on Photo { tags latitude longitude location poi category notSafeForWork canonicalPath viewCount @include(if: \$includeExtendedDetails) likedByUsers @include(if: \$includeExtendedDetails) { __typename ...GQLPhotoLikedByUsersList } comments @include(if: \$includeExtendedDetails) { __typename ...GQLCommentsList } contentStreams @include(if: \$includeExtendedDetails) { __typename ...GQLContentStream } pulse @include(if: \$includeExtendedDetails) { __typename ...GQLPhotoPulse } showExifData @include(if: \$includeExtendedDetails) takenAt @include(if: \$includeExtendedDetails) aperture @include(if: \$includeExtendedDetails) iso @include(if: \$includeExtendedDetails) focalLength @include(if: \$includeExtendedDetails) shutterSpeed @include(if: \$includeExtendedDetails) lensGear @include(if: \$includeExtendedDetails) { __typename ...GQLLens } cameraGear @include(if: \$includeExtendedDetails) { __typename ...GQLCamera } licensing { __typename ...GQLLicensingPhotoBasic } autoLicensing @include(if: \$includeExtendedDetails) { status } }  fragment GQLPhoto on Photo { __typename ...GQLPhotoBasic ...GQLPhotoExtended ...GQLPhotoDetailsExtended }"

    const val OPERATION_NAME: String = "PublishPhoto"
  }

  /**
   * The root field is named "data" on the schema's Mutation type, the same as the other mutations
   * here.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
