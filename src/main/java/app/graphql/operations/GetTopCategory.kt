/*
 * Pairs a GraphQL __typename with the onboarding category fragment data.
 */
package app.graphql.operations

import app.graphql.response.OnboardingCategory2

data class GetTopCategory(
    val __typename: String,
    val gQLOnboardingCategory: OnboardingCategory2
)
