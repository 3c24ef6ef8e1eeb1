/*
 * Holds a verified and an unverified email address, and either may be null.
 */
package app.graphql.response

data class Contact (
    val email: String?,
    val unverifiedEmail: String?
)
