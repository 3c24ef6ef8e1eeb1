/*
 * Carries the optional client mutation id returned by account deactivation.
 */
package app.graphql.operations

data class DeactivateUserAccount(
    val clientMutationId: String?
)
