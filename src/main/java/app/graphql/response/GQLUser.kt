package app.graphql.response

import com.apollographql.apollo3.api.Fragment
import app.graphql.response.GQLUserBasic as UserBasic
import app.graphql.response.GQLUserPersonalAndProfile as UserPersonalAndProfile

/**
 * Only the basic part is non-null. Each other part is null when the response's type doesn't match
 * that fragment.
 */
data class GQLUser(
  val __typename: String,
  val gQLUserBasic: UserBasic,
  val gQLUserCurrent: UserCurrent?,
  val gQLUserFollowers: UserFollowers?,
  val gQLUserFollowing: GQLUserFollowing?,
  val gQLUserPersonalAndProfile: UserPersonalAndProfile?,
  val gQLUserExtendedDetails: UserExtendedDetails?,
  val gQLUserSocialMedia: UserSocialMedia?,
  val gQLUserMembership: UserMembership?,
  val gQLUserBadges: UserBadges?,
  val gQLUserPhotoStats: UserPhotoStats?,
  val gQLUserProfileTabs: UserProfileTabs?
) : Fragment.Data
