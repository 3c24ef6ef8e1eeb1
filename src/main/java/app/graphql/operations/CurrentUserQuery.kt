/*
 * Describes the CurrentUser query: it holds two optional Boolean variables, returns a fixed id,
 * the name and the GraphQL document, writes the variables as JSON, and parses responses into
 * MeData5 through MeAdapter2. userDetails gates every fragment except GQLUserBasic through
 * @include, and isEditing picks between email and state inside userProfile. Equality and hashing
 * use both Optional wrappers, so Absent and Present values count as different even when the server
 * would see the same value.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import app.graphql.Adapters
import app.graphql.adapter.MeAdapter2
import com.apollographql.apollo3.api.CompiledField

class CurrentUserQuery(
  val userDetails: Optional<Boolean?>,
  val isEditing: Optional<Boolean>
) : Query<MeData5> {
  /**
   * A constant string that is returned as the operation id.
   */
  override fun id(): String = "d649e5919477caa46797b152dc086d3d7480487029fe28c71835edad0fb27bfa"

  override fun name(): String = "CurrentUser"

  /**
   * Example: with userDetails false, me returns only the GQLUserBasic fields. With isEditing true,
   * userProfile returns email and leaves out state, and false does the reverse.
   */
  override fun document(): String =
      "query CurrentUser(${'$'}userDetails: Boolean = true , ${'$'}isEditing: Boolean! = false ) { me { __typename ...GQLUser } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserCurrent on User { contact { email unverifiedEmail } registeredAt gdprAcceptanceTimestamp licensing { autoLicensingSetting } newFreeTrialObtain { freeTrialQualification } winnerCount }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLUserFollowing on User { following { totalCount isFollowingMe } }  fragment GQLUserPersonalAndProfile on User { userProfile { about city email @include(if: ${'$'}isEditing) state @skip(if: ${'$'}isEditing) country } }  fragment GQLUserExtendedDetails on User { coverPhotoUrl type }  fragment GQLUserSocialMedia on User { socialMedia { facebook twitter website instagram } }  fragment GQLUserMembershipInfo on Membership { membershipInfo { tier uploadLimit exclusivePayoutPercentage nonExclusivePayoutPercentage } }  fragment GQLUserMembership on User { membership { __typename autoRenewal tier photoUploadQuota refreshPhotoUploadQuotaAt paymentStatus startDate expiryDate period provider ...GQLUserMembershipInfo } }  fragment GQLUserBadges on User { badges { badge } }  fragment GQLUserPhotoStats on User { photoStats { likeCount viewCount } }  fragment GQLUserProfileTabs on User { profileTabs { tabs { count name visible } } }  fragment GQLUser on User { __typename ...GQLUserBasic ...GQLUserCurrent @include(if: ${'$'}userDetails) ...GQLUserFollowers @include(if: ${'$'}userDetails) ...GQLUserFollowing @include(if: ${'$'}userDetails) ...GQLUserPersonalAndProfile @include(if: ${'$'}userDetails) ...GQLUserExtendedDetails @include(if: ${'$'}userDetails) ...GQLUserSocialMedia @include(if: ${'$'}userDetails) ...GQLUserMembership @include(if: ${'$'}userDetails) ...GQLUserBadges @include(if: ${'$'}userDetails) ...GQLUserPhotoStats @include(if: ${'$'}userDetails) ...GQLUserProfileTabs @include(if: ${'$'}userDetails) }"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Absent variables are written with the document's default values only when the adapter context asks for it.
    if (userDetails is Present) {
      writer.name("userDetails")
      // userDetails is nullable, so a Present value may wrap null and goes through the nullable
      // adapter.
      Adapters.present(Adapters.NullableBooleanAdapter).toJson(writer, customScalarAdapters, userDetails)
    } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
      writer.name("userDetails")
      // The written true matches the document's default for $userDetails, so the server gets the
      // same value whether the variable is left out or written.
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, true)
    }
    if (isEditing is Present) {
      writer.name("isEditing")
      // isEditing is declared Boolean! in the document, so the non-null adapter is used.
      Adapters.present(Adapters.BooleanAdapter).toJson(writer, customScalarAdapters, isEditing)
    } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
      writer.name("isEditing")
      // The written false matches the document's default for $isEditing.
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, false)
    }
  }

  /**
   * The response JSON is read by MeAdapter2, wrapped as an object adapter.
   */
  override fun adapter(): ResponseAdapter<MeData5> = Adapters.obj(MeAdapter2, false)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CurrentUserQuery) return false
    // Comparing the Optional wrappers makes Absent and Present(true) unequal, even though both
    // send true to the server.
    if (userDetails != other.userDetails) return false
    if (isEditing != other.isEditing) return false
    return true
  }

  override fun hashCode(): Int {
    var hashCode = userDetails.hashCode()
    hashCode = hashCode * 31 + isEditing.hashCode()
    return hashCode
  }

  override fun toString(): String =
      StringBuilder("CurrentUserQuery(userDetails=").append(userDetails).append(", isEditing=").append(isEditing).append(')').toString()

  /**
   * The root field is named data and typed with the schema Query type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
