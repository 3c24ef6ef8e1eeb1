/*
 * Holds an onboarding category's id plus an optional background image and category name as
 * fragment data; toString labels onboardingId as id.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData

data class OnboardingCategory2(
    val onboardingId: String,
    val backgroundImage: BackgroundImage?,
    val category: String?,
) : ResponseData {
    override fun toString(): String =
        "GQLOnboardingCategory(id=$onboardingId, backgroundImage=$backgroundImage, category=$category)"
}
