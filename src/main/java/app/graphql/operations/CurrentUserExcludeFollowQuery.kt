/*
 * Builds the GraphQL request that loads the current user's me object, assembled from the user
 * fragments listed in document(), and parses the reply through MeAdapter into MeData2. The only
 * input is isEditing, which the document declares as Boolean! with a default of false; it decides
 * whether the profile returns email or state. serializeVariables writes that variable into the
 * request JSON, and rootField names the data root, typed as the schema Query type.
 */
package app.graphql.operations

import app.graphql.adapter.MeAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

data class CurrentUserExcludeFollowQuery(
    val isEditing: Optional<Boolean>,
) : Query<MeData2> {
    override fun name(): String = "CurrentUserExcludeFollow"

    override fun id(): String = "07b728629696cf43bc2d0717edc1f245d9b8c37ec329ad61bd703b213a6ddead"

    override fun document(): String =
        "query CurrentUserExcludeFollow(\$isEditing: Boolean! = false ) { me { __typename ...GQLUserBasic ...GQLUserCurrent ...GQLUserPersonalAndProfile ...GQLUserExtendedDetails ...GQLUserSocialMedia ...GQLUserMembership ...GQLUserBadges } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserCurrent on User { contact { email unverifiedEmail } registeredAt gdprAcceptanceTimestamp licensing { autoLicensingSetting } newFreeTrialObtain { freeTrialQualification } winnerCount }  fragment GQLUserPersonalAndProfile on User { userProfile { about city email @include(if: \$isEditing) state @skip(if: \$isEditing) country } }  fragment GQLUserExtendedDetails on User { coverPhotoUrl type }  fragment GQLUserSocialMedia on User { socialMedia { facebook twitter website instagram } }  fragment GQLUserMembershipInfo on Membership { membershipInfo { tier uploadLimit exclusivePayoutPercentage nonExclusivePayoutPercentage } }  fragment GQLUserMembership on User { membership { __typename autoRenewal tier photoUploadQuota refreshPhotoUploadQuotaAt paymentStatus startDate expiryDate period provider ...GQLUserMembershipInfo } }  fragment GQLUserBadges on User { badges { badge } }"

    /**
     * Response JSON for me is read by MeAdapter through the object wrapper from Adapters.
     */
    override fun adapter(): Adapter<MeData2> = Adapters.obj(MeAdapter, false)

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // If isEditing is unset, false is sent only when customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues is set.
        // Otherwise the key is left out and the server applies the declared default.
        if (isEditing is Optional.Present) {
            writer.name("isEditing")
            // present() takes the value out of the Optional.Present, so the JSON gets a bare true
            // or false.
            Adapters.present(Adapters.BooleanAdapter).toJson(writer, customScalarAdapters, isEditing)
        } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
            // No value given: write the declared default of the variable
            writer.name("isEditing")
            Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, false)
        }
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
