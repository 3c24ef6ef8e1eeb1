/*
 * Holds the nullable user settings for a user object in a response.
 */
package app.graphql.operations

data class OnUserFragment(
    val userSetting: UserSettings?
) {
    override fun toString(): String = "OnUser(userSetting=$userSetting)"
}
