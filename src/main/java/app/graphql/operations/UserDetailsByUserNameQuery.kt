/*
 * Describes the UserDetailsByUserName query, which fetches one user by username. The userDetails
 * flag decides how much of the user is fetched, and isEditing changes which profile fields come
 * back. serializeVariables turns the three constructor values into request variables, and the
 * response is parsed into UserData4.
 */
package app.graphql.operations

import app.graphql.adapter.UserFieldAdapter2
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

data class UserDetailsByUserNameQuery (
    val userName: String,
    val userDetails: Boolean,
    val isEditing: Optional<Boolean>
    
): Query<UserData4> {
    override fun name(): String = "UserDetailsByUserName"

    override fun id(): String = "6ec58d4a33f4a39151e35411c874bdd16af2c711fcc000f2d6c570b83de2e854"

    /**
     * The userDetails flag picks exactly one of two fragments: GQLUserBasic is skipped when it is
     * true, and GQLUser is included only when it is true. For example, with userDetails=false only
     * the basic fields such as names, avatar and settings are requested. With userDetails=true,
     * GQLUser also pulls in GQLUserBasic, and every detail fragment is gated on the same flag. In
     * userProfile, isEditing=true adds email and drops state.
     */
    override fun document(): String = "query UserDetailsByUserName(\$userName: String!, \$userDetails: Boolean!, \$isEditing: Boolean! = false ) { user: userByUsername(username: \$userName) { __typename ...GQLUserBasic @skip(if: \$userDetails) ...GQLUser @include(if: \$userDetails) } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserCurrent on User { contact { email unverifiedEmail } registeredAt gdprAcceptanceTimestamp licensing { autoLicensingSetting } newFreeTrialObtain { freeTrialQualification } winnerCount }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLUserFollowing on User { following { totalCount isFollowingMe } }  fragment GQLUserPersonalAndProfile on User { userProfile { about city email @include(if: \$isEditing) state @skip(if: \$isEditing) country } }  fragment GQLUserExtendedDetails on User { coverPhotoUrl type }  fragment GQLUserSocialMedia on User { socialMedia { facebook twitter website instagram } }  fragment GQLUserMembershipInfo on Membership { membershipInfo { tier uploadLimit exclusivePayoutPercentage nonExclusivePayoutPercentage } }  fragment GQLUserMembership on User { membership { __typename autoRenewal tier photoUploadQuota refreshPhotoUploadQuotaAt paymentStatus startDate expiryDate period provider ...GQLUserMembershipInfo } }  fragment GQLUserBadges on User { badges { badge } }  fragment GQLUserPhotoStats on User { photoStats { likeCount viewCount } }  fragment GQLUserProfileTabs on User { profileTabs { tabs { count name visible } } }  fragment GQLUser on User { __typename ...GQLUserBasic ...GQLUserCurrent @include(if: \$userDetails) ...GQLUserFollowers @include(if: \$userDetails) ...GQLUserFollowing @include(if: \$userDetails) ...GQLUserPersonalAndProfile @include(if: \$userDetails) ...GQLUserExtendedDetails @include(if: \$userDetails) ...GQLUserSocialMedia @include(if: \$userDetails) ...GQLUserMembership @include(if: \$userDetails) ...GQLUserBadges @include(if: \$userDetails) ...GQLUserPhotoStats @include(if: \$userDetails) ...GQLUserProfileTabs @include(if: \$userDetails) }"

    /**
     * The response data is parsed by UserFieldAdapter2, and the false argument is
     * passed straight to Adapters.obj.
     */
    override fun adapter(): Adapter<UserData4> = Adapters.obj(UserFieldAdapter2, false)

    /**
     * userName and userDetails are always written because the document declares them non-null
     * without defaults; only isEditing can be left out.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("userName")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, userName)
        writer.name("userDetails")
        Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, userDetails)
        // There are three cases. A Present value is written as given. An absent value is written
        // as false when the adapter context asks for default Boolean values. Otherwise the
        // variable is omitted, and the document's own default of false applies.
        if (isEditing is Present) {
            writer.name("isEditing")
            // isEditing is passed as the Optional itself, so the adapter built by Adapters.present
            // is the outermost one.
            Adapters.present(Adapters.BooleanAdapter).toJson(writer, customScalarAdapters, isEditing)
        } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
            // an absent value is sent as its default when the adapter context asks for it
            writer.name("isEditing")
            
// This literal must match the = false default declared for $isEditing in document(); if the two
// differ, the query behaves differently depending on the adapter context flag.
Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, false)
        }
        }

    /**
     * The root field is named data and is typed with the Query type from the ixnoto core package.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
