/*
 * Profile fields: about text, city, email, state and country, each possibly null.
 */
package app.graphql.response

data class UserProfile(
    val about: String?,
    val city: String?,
    val email: String?,
    val state: String?,
    val country: String?,
)
