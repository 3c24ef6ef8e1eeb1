/*
 * Holds a non-null UserSetting; toString labels it UpdateAllUserSubscriptions.
 */
package app.graphql.operations

data class UpdateAllUserSubscriptionsData2(
    val userSetting: UserSetting,
) {
    override fun toString(): String = "UpdateAllUserSubscriptions(userSetting=$userSetting)"
}
