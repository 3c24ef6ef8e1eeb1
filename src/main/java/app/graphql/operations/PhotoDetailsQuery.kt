/*
 * Defines the PhotoDetails GraphQL query, which fetches one photo by its legacy id, for Apollo to
 * send and parse. The instance holds the three variables. Apollo calls document() and id() for the
 * request text, serializeVariables() to write the variables JSON, and adapter() to read the
 * response into PhotoData3. The includeExtendedDetails variable decides, through @include
 * directives in the document, whether the heavier photo fields are requested, and the image sizes
 * variable feeds the images field. Equality and hashing cover all three variables, so two queries
 * with the same inputs compare equal.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import app.graphql.adapter.PhotoWrapperAdapter
import com.apollographql.apollo3.api.CompiledField

/**
 * The two optional variables must be passed as Present values; the properties keep the wider
 * Optional type that serializeVariables checks.
 */
class PhotoDetailsQuery(photoId: String, includeExtendedDetails: Present<Boolean>, photoImageSizes: Present<List<Int>>) : Query<PhotoData3> {
    val photoId: String
    val includeExtendedDetails: Optional<Boolean>
    val photoImageSizes: Optional<List<Int>>
    init {
        this.photoId = photoId
        this.includeExtendedDetails = includeExtendedDetails
        this.photoImageSizes = photoImageSizes
    }
    override fun document(): String =
            "query PhotoDetails(${'$'}photoId: ID!, ${'$'}includeExtendedDetails: Boolean = false , ${'$'}photoImageSizes: [Int!]) { photo: nodeByLegacyId(legacyId: ${'$'}photoId, resourceType: \"Photo\") { __typename ...GQLPhoto } }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: ${'$'}photoImageSizes) { size webpUrl } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }  fragment GQLPhotoExtended on Photo { description uploadedAt likedByUsers { totalCount } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLPhotoLikedByUsersList on UserConnectionOnPhotoLikedByUsers { pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLUserBasic ...GQLUserFollowers } } cnLikeCount }  fragment GQLCommentBasic on Comment { strLegacyId: legacyId body createdAt parentLegacyId milliAfterCreatedAt captchaInfo { data { captcha captchaImage commentTempId } } creator { __typename ...GQLUserBasic } }  fragment GQLCommentExtended on Comment { replies { __typename ...GQLCommentBasic } }  fragment GQLCommentsList on CommentConnection { autoHideCommentsCount totalCount pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLCommentBasic ...GQLCommentExtended } } }  fragment GQLPhotoPulse on PhotoPulse { legacyId current highest highestAchievedAt }  fragment GQLLens on Lens { legacyId canonicalPath displayName rawName }  fragment GQLCamera on Camera { legacyId canonicalPath displayName rawName type }  fragment GQLLicensingPhotoBasic on LicensingPhoto { legacyId exclusiveUsage status privacy modelReleases { legacyId status } }  fragment GQLPhotoDetailsExtended on Photo { tags latitude longitude location poi category notSafeForWork canonicalPath viewCount @include(if: ${'$'}includeExtendedDetails) likedByUsers @include(if: ${'$'}includeExtendedDetails) { __typename ...GQLPhotoLikedByUsersList } comments @include(if: ${'$'}includeExtendedDetails) { __typename ...GQLCommentsList } contentStreams @include(if: ${'$'}includeExtendedDetails) { __typename ...GQLContentStream } pulse @include(if: ${'$'}includeExtendedDetails) { __typename ...GQLPhotoPulse } showExifData @include(if: ${'$'}includeExtendedDetails) takenAt @include(if: ${'$'}includeExtendedDetails) aperture @include(if: ${'$'}includeExtendedDetails) iso @include(if: ${'$'}includeExtendedDetails) focalLength @include(if: ${'$'}includeExtendedDetails) shutterSpeed @include(if: ${'$'}includeExtendedDetails) lensGear @include(if: ${'$'}includeExtendedDetails) { __typename ...GQLLens } cameraGear @include(if: ${'$'}includeExtendedDetails) { __typename ...GQLCamera } licensing { __typename ...GQLLicensingPhotoBasic } autoLicensing @include(if: ${'$'}includeExtendedDetails) { status } }  fragment GQLPhoto on Photo { __typename ...GQLPhotoBasic ...GQLPhotoExtended ...GQLPhotoDetailsExtended }"
    override fun name(): String = "PhotoDetails"
    /**
     * Returns a fixed operation identifier, which Apollo can send instead of the full document
     * when persisted queries are in use.
     */
    override fun id(): String = "0bcf3d41057b129932b0e8ff1e47dc067d1749db6dfa292a0fa0cbc1d90d6d13"
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // photoId is declared ID! in the document, so it is written on every call, before the
        // optional variables.
        writer.name("photoId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, photoId)
        val tmp0 = includeExtendedDetails
        // A present value is written as given. Otherwise the default false is written only when
        // the adapter context asks for default Boolean values, and nothing is written when it does
        // not.
        if (tmp0 is Present) {
            writer.name("includeExtendedDetails")
            Adapters.present(Adapters.NullableBooleanAdapter).toJson(writer, customScalarAdapters, tmp0)
        } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
            // the adapter context asks for the declared default to be written out
            writer.name("includeExtendedDetails")
            Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, false)
        }
        val tmp1 = photoImageSizes
        // photoImageSizes has no declared default, so when it is absent the field is omitted and
        // nothing is written in its place.
        if (tmp1 is Present) {
            writer.name("photoImageSizes")
            Adapters.present(Adapters.list(Adapters.IntAdapter)).toJson(writer, customScalarAdapters, tmp1)
        }
    }
    /**
     * The response object is read through PhotoWrapperAdapter into PhotoData3.
     */
    override fun adapter(): ResponseAdapter<PhotoData3> = Adapters.obj(PhotoWrapperAdapter, false)
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is PhotoDetailsQuery) return false
        val tmp2 = photoId != other.photoId
        if(tmp2) return false
        val tmp3 = includeExtendedDetails != other.includeExtendedDetails
        if(tmp3) return false
        val tmp4 = photoImageSizes != other.photoImageSizes
        if(tmp4) return false
        return true
    }
    override fun hashCode(): Int {
        var result = photoId.hashCode()
        // Folds each variable in declaration order with multiplier 31, matching the fields
        // compared in equals.
        result = 31 * result + (includeExtendedDetails.hashCode())
        result = 31 * result + (photoImageSizes.hashCode())
        return result
    }
    override fun toString(): String {
        val tmp5 = StringBuilder().append("PhotoDetailsQuery(photoId=").append(photoId).append(", includeExtendedDetails=").append(includeExtendedDetails).append(", photoImageSizes=").append(photoImageSizes).append(')').toString()
        return tmp5
    }

    /**
     * Names the response root field data, typed as the schema's Query type.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
