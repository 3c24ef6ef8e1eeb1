/*
 * Describes the UpdatePhoto mutation. It sends an optional UpdatePhotoInput, reads back the
 * updated photo through the GQLPhoto fragment tree embedded in the document, and decodes it with
 * UpdatePhotoMutationAdapter into UpdatePhotoData. Two more optional variables shape the response:
 * includeExtendedDetails switches a group of photo fields on or off, and photoImageSizes chooses
 * which image sizes come back. serializeVariables turns the three Optional fields into the JSON
 * variables object.
 */
package app.graphql.operations

import app.graphql.adapter.UpdatePhotoMutationAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.ixnoto.core.graphql.type.UpdatePhotoInput
import com.ixnoto.core.graphql.type.adapter.UpdatePhotoInput_InputAdapter
import com.apollographql.apollo3.api.CompiledField

/**
 * Each constructor value is an Optional. Absent omits the variable, Present(null) sends an
 * explicit null, and Present(x) sends x.
 */
data class UpdatePhotoMutation(val updatePhotoInput: Optional<UpdatePhotoInput?>, val includeExtendedDetails: Optional<Boolean?>, val photoImageSizes: Optional<List<Int>?>) : Mutation<UpdatePhotoData> {
	override fun adapter(): Adapter<UpdatePhotoData> = UpdatePhotoMutationAdapter.obj()

	override fun document(): String = "mutation UpdatePhoto(\$updatePhotoInput: UpdatePhotoInput, \$includeExtendedDetails: Boolean = true , \$photoImageSizes: [Int!]) { updatePhoto(input: \$updatePhotoInput) { photo { __typename ...GQLPhoto } } }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }  fragment GQLPhotoExtended on Photo { description uploadedAt likedByUsers { totalCount } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLPhotoLikedByUsersList on UserConnectionOnPhotoLikedByUsers { pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLUserBasic ...GQLUserFollowers } } cnLikeCount }  fragment GQLCommentBasic on Comment { strLegacyId: legacyId body createdAt parentLegacyId milliAfterCreatedAt captchaInfo { data { captcha captchaImage commentTempId } } creator { __typename ...GQLUserBasic } }  fragment GQLCommentExtended on Comment { replies { __typename ...GQLCommentBasic } }  fragment GQLCommentsList on CommentConnection { autoHideCommentsCount totalCount pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLCommentBasic ...GQLCommentExtended } } }  fragment GQLPhotoPulse on PhotoPulse { legacyId current highest highestAchievedAt }  fragment GQLLens on Lens { legacyId canonicalPath displayName rawName }  fragment GQLCamera on Camera { legacyId canonicalPath displayName rawName type }  fragment GQLLicensingPhotoBasic on LicensingPhoto { legacyId exclusiveUsage status privacy modelReleases { legacyId status } }  fragment GQLPhotoDetailsExtended on Photo { tags latitude longitude location poi category notSafeForWork canonicalPath viewCount @include(if: \$includeExtendedDetails) likedByUsers @include(if: \$includeExtendedDetails) { __typename ...GQLPhotoLikedByUsersList } comments @include(if: \$includeExtendedDetails) { __typename ...GQLCommentsList } contentStreams @include(if: \$includeExtendedDetails) { __typename ...GQLContentStream } pulse @include(if: \$includeExtendedDetails) { __typename ...GQLPhotoPulse } showExifData @include(if: \$includeExtendedDetails) takenAt @include(if: \$includeExtendedDetails) aperture @include(if: \$includeExtendedDetails) iso @include(if: \$includeExtendedDetails) focalLength @include(if: \$includeExtendedDetails) shutterSpeed @include(if: \$includeExtendedDetails) lensGear @include(if: \$includeExtendedDetails) { __typename ...GQLLens } cameraGear @include(if: \$includeExtendedDetails) { __typename ...GQLCamera } licensing { __typename ...GQLLicensingPhotoBasic } autoLicensing @include(if: \$includeExtendedDetails) { status } }  fragment GQLPhoto on Photo { __typename ...GQLPhotoBasic ...GQLPhotoExtended ...GQLPhotoDetailsExtended }"

	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
	
		// updatePhotoInput is nullable in the document, so the adapter chain is made nullable and
		// then present. Present(null) writes null, and Present(input) writes the object through
		// its input adapter.
		if (updatePhotoInput is Optional.Present) {
			writer.name("updatePhotoInput")
			UpdatePhotoInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, updatePhotoInput)
			
		}
		
		// When the caller leaves includeExtendedDetails Absent, the server applies the document
		// default of true. If the adapter context asks for default Boolean values to be
		// serialized, true is written explicitly instead. That matches the default, so the fields
		// requested are the same either way and only the variables JSON differs.
		if (includeExtendedDetails is Optional.Present) {
			writer.name("includeExtendedDetails")
			NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, includeExtendedDetails)
			
		} else if(customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
			writer.name("includeExtendedDetails")
			BooleanAdapter.toJson(writer, customScalarAdapters, true)
		}
		
		// photoImageSizes is a nullable list of non-null Ints, matching [Int!]. Present(null)
		// writes null, an empty list writes [], and Absent leaves the variable unset.
		if (photoImageSizes is Optional.Present) {
			writer.name("photoImageSizes")
			IntAdapter.list().nullable().present().toJson(writer, customScalarAdapters, photoImageSizes)
			
		}
		
	}

	override fun id(): String = "18fd6d91a2b36bcdc515530354d28c06f96b51145b7296a459c8724e031a5a43"

	override fun name(): String = "UpdatePhoto"

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
