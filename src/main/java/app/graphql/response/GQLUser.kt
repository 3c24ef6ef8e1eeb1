/*
 * Holds a user fragment as one required basic part and ten optional parts, each a separate
 * fragment result. The getters below only rename the constructor fields, so several names read the
 * same value; profile data, for example, is reachable as both personalAndProfile and userProfile.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment
import app.graphql.response.GQLUserBasic as UserBasic
import app.graphql.response.GQLUserPersonalAndProfile as UserPersonalAndProfile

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
) : Fragment.Data {
    /**
     * Each getter here has a twin below that reads the same field, so badges and userBadges both
     * return gQLUserBadges.
     */
    val personalAndProfile: UserPersonalAndProfile? get() = gQLUserPersonalAndProfile
    val extendedDetails: UserExtendedDetails? get() = gQLUserExtendedDetails
    val socialMedia: UserSocialMedia? get() = gQLUserSocialMedia
    val membership: UserMembership? get() = gQLUserMembership
    val badges: UserBadges? get() = gQLUserBadges

    /**
     * userBasic is the only non-null getter, matching the required gQLUserBasic.
     */
    val userBasic: UserBasic get() = gQLUserBasic
    val userCurrent: UserCurrent? get() = gQLUserCurrent
    val userFollowers: UserFollowers? get() = gQLUserFollowers
    val userFollowing: GQLUserFollowing? get() = gQLUserFollowing
    val userProfile: UserPersonalAndProfile? get() = gQLUserPersonalAndProfile
    /**
     * userSetting returns the extended details, the same value as extendedDetails.
     */
    val userSetting: UserExtendedDetails? get() = gQLUserExtendedDetails
    val userSocialMedia: UserSocialMedia? get() = gQLUserSocialMedia
    val userMembership: UserMembership? get() = gQLUserMembership
    val userBadges: UserBadges? get() = gQLUserBadges
    val userPhotoStats: UserPhotoStats? get() = gQLUserPhotoStats
    val userProfileTabs: UserProfileTabs? get() = gQLUserProfileTabs
}
