/*
 * Describes the UserDetailsByUserId query, which looks up a user by legacy id and returns it as
 * UserData2 via UserPayloadAdapter. Two Boolean variables shape the response. userDetails decides
 * whether anything beyond the basic user fields is fetched, and isEditing chooses between the
 * profile's email and state. serializeVariables always sends legacyId and sends the flags when
 * present. If a flag is not present and the adapter context asks for defaults, it writes the
 * document's own defaults instead. Equality and hashing cover all three inputs.
 */
package app.graphql.operations

import app.graphql.adapter.UserPayloadAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.CompiledField

/**
 * Both flags are typed Optional.Present, so callers must pass explicit values; userDetails may
 * still wrap null, isEditing may not.
 */
class UserDetailsByUserIdQuery(
    val legacyId: String,
    val userDetails: Optional.Present<Boolean?>,
    val isEditing: Optional.Present<Boolean>
) : Query<UserData2> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = QUERY_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun adapter(): Adapter<UserData2> = UserPayloadAdapter.obj()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // legacyId is declared ID! in the document, so it is written unconditionally.
        writer.name("legacyId")
        StringAdapter.toJson(writer, customScalarAdapters, legacyId)
        // With userDetails declared Present this branch is taken; the else branch writes true, the
        // document's default, only when the context asks for default Boolean values.
        if (userDetails is Optional.Present) {
            writer.name("userDetails")
            NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, userDetails)
        } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
            writer.name("userDetails")
            BooleanAdapter.toJson(writer, customScalarAdapters, true)
        }
        // isEditing is declared Boolean! = false, so the fallback below writes false to match. The
        // present branch uses the non-null BooleanAdapter because the wrapped value cannot be
        // null.
        if (isEditing is Optional.Present) {
            writer.name("isEditing")
            BooleanAdapter.present().toJson(writer, customScalarAdapters, isEditing)
        } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
            writer.name("isEditing")
            BooleanAdapter.toJson(writer, customScalarAdapters, false)
        }
    }

    /**
     * Compares the Optional wrappers, so Present(null) and Present(true) for userDetails make
     * different queries even though the server treats a null flag differently from its default.
     */
    override fun equals(other: Any?): Boolean = other is UserDetailsByUserIdQuery
            && legacyId == other.legacyId
            && userDetails == other.userDetails
            && isEditing == other.isEditing

    /**
     * Combines fields in the same order as equals with the multiply-by-31 step, keeping equal
     * queries at equal hashes.
     */
    override fun hashCode(): Int {
        var result = legacyId.hashCode()
        result = 31 * result + userDetails.hashCode()
        result = 31 * result + isEditing.hashCode()
        return result
    }

    override fun toString(): String = "UserDetailsByUserIdQuery(legacyId=$legacyId, userDetails=$userDetails, isEditing=$isEditing)"

    companion object {
        const val OPERATION_ID: String = "939dcd2871f850240350430ea7db9fd83e75d8210df6d47b5ee10be4901be2c6"

        val QUERY_DOCUMENT: String = """
            query UserDetailsByUserId(${'$'}legacyId: ID!, ${'$'}userDetails: Boolean = true , ${'$'}isEditing: Boolean! = false ) { user: nodeByLegacyId(legacyId: ${'$'}legacyId, resourceType: "User") { __typename ...GQLUser } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserCurrent on User { contact { email unverifiedEmail } registeredAt gdprAcceptanceTimestamp licensing { autoLicensingSetting } newFreeTrialObtain { freeTrialQualification } winnerCount }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLUserFollowing on User { following { totalCount isFollowingMe } }  fragment GQLUserPersonalAndProfile on User { userProfile { about city email @include(if: ${'$'}isEditing) state @skip(if: ${'$'}isEditing) country } }  fragment GQLUserExtendedDetails on User { coverPhotoUrl type }  fragment GQLUserSocialMedia on User { socialMedia { facebook twitter website instagram } }  fragment GQLUserMembershipInfo on Membership { membershipInfo { tier uploadLimit exclusivePayoutPercentage nonExclusivePayoutPercentage } }  fragment GQLUserMembership on User { membership { __typename autoRenewal tier photoUploadQuota refreshPhotoUploadQuotaAt paymentStatus startDate expiryDate period provider ...GQLUserMembershipInfo } }  fragment GQLUserBadges on User { badges { badge } }  fragment GQLUserPhotoStats on User { photoStats { likeCount viewCount } }  fragment GQLUserProfileTabs on User { profileTabs { tabs { count name visible } } }  fragment GQLUser on User { __typename ...GQLUserBasic ...GQLUserCurrent @include(if: ${'$'}userDetails) ...GQLUserFollowers @include(if: ${'$'}userDetails) ...GQLUserFollowing @include(if: ${'$'}userDetails) ...GQLUserPersonalAndProfile @include(if: ${'$'}userDetails) ...GQLUserExtendedDetails @include(if: ${'$'}userDetails) ...GQLUserSocialMedia @include(if: ${'$'}userDetails) ...GQLUserMembership @include(if: ${'$'}userDetails) ...GQLUserBadges @include(if: ${'$'}userDetails) ...GQLUserPhotoStats @include(if: ${'$'}userDetails) ...GQLUserProfileTabs @include(if: ${'$'}userDetails) }
            """.trimIndent()

        const val OPERATION_NAME: String = "UserDetailsByUserId"
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
