/*
 * Holds an optional free-trial qualification flag from a user response.
 */
package app.graphql.response

data class NewFreeTrialObtain(
    val freeTrialQualification: Boolean?,
)
