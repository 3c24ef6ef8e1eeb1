/*
 * Holds one required UserSetting4; toString prints it under the label UpdateUserSubscriptions.
 */
package app.graphql.operations

data class UserSubscriptionsUpdate(
    val userSetting: UserSetting4,
) {
    override fun toString(): String =
        "UpdateUserSubscriptions(userSetting=${userSetting})"
}
