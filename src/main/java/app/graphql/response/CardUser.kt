/*
 * Holds a user summary as fragment data: id, display name, an active count, optional flags,
 * avatar, follower and membership parts, and a required user type.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData
import com.ixnoto.core.graphql.type.UserType

data class CardUser(
  val id: String,
  val displayName: String,
  val isBlockedByMe: Boolean?,
  val active: Int,
  val crownFlag: Boolean?,
  val avatar: Avatar2?,
  val followedBy: FollowedBy2?,
  val membership: MembershipTierValue?,
  val type: UserType
) : ResponseData {
  /**
   * userType and blockedByMe only re-read type and isBlockedByMe, so blockedByMe is null whenever
   * isBlockedByMe is.
   */
  val userType: UserType get() = type
  val blockedByMe: Boolean? get() = isBlockedByMe

  /**
   * The text is labelled GQLCardUser rather than CardUser.
   */
  override fun toString(): String =
      "GQLCardUser(id=$id, displayName=$displayName, isBlockedByMe=$isBlockedByMe, active=$active, " +
          "crownFlag=$crownFlag, avatar=$avatar, followedBy=$followedBy, membership=$membership, type=$type)"
}
