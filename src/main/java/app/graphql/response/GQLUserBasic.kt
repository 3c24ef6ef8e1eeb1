/*
 * Carries a user's fragment fields. id, displayName, username and active are required, and every
 * other field may be null.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment

data class GQLUserBasic(
    val id: String,
    val displayName: String,
    val firstName: String?,
    val lastName: String?,
    val username: String,
    val active: Int,
    val isBlockedByMe: Boolean?,
    val hasUnreadNotifications: Boolean?,
    val onBoardingWinPopUpFlag: Boolean?,
    val crownFlag: Boolean?,
    val userSetting: UserSetting?,
    val avatar: Avatar?
) : Fragment.Data {
    /**
     * legacyId returns id as is.
     */
    val legacyId: String get() = id
}
