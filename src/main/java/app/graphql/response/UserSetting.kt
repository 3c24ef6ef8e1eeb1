/*
 * Two nullable user settings: an nsfwLevel number and location visibility.
 */
package app.graphql.response

data class UserSetting(
        val nsfwLevel: Int?,
        val locationVisible: Boolean?
)
