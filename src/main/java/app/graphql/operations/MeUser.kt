/*
 * Gathers a user's response pieces under one GraphQL type name: basic fields, current state,
 * personal and profile data, extended details, social media, membership and badges. The
 * constructor takes each piece as a non-null value and stores it in a read-only property, so an
 * instance does not change after creation. Equality, hashing and text output all walk the same
 * eight properties in the same order, which keeps equal instances hashing alike.
 */
package app.graphql.operations

import app.graphql.response.UserBadges
import app.graphql.response.GQLUserBasic as UserBasic
import app.graphql.response.UserCurrent
import app.graphql.response.UserExtendedDetails
import app.graphql.response.UserMembership
import app.graphql.response.GQLUserPersonalAndProfile as UserPersonalAndProfile
import app.graphql.response.UserSocialMedia

class MeUser(
        __typename: String,
        gQLUserBasic: UserBasic,
        gQLUserCurrent: UserCurrent,
        gQLUserPersonalAndProfile: UserPersonalAndProfile,
        gQLUserExtendedDetails: UserExtendedDetails,
        gQLUserSocialMedia: UserSocialMedia,
        gQLUserMembership: UserMembership,
        gQLUserBadges: UserBadges
) {
    val typeName: String
    val userBasic: UserBasic
    val userCurrent: UserCurrent
    val personalAndProfile: UserPersonalAndProfile
    val extendedDetails: UserExtendedDetails
    val socialMedia: UserSocialMedia
    val membership: UserMembership
    val badges: UserBadges
    /**
     * Each constructor parameter is stored under a shorter property name, for example gQLUserBasic
     * becomes userBasic, and callers read only the property names.
     */
    init {
        this.typeName = __typename
        this.userBasic = gQLUserBasic
        this.userCurrent = gQLUserCurrent
        this.personalAndProfile = gQLUserPersonalAndProfile
        this.extendedDetails = gQLUserExtendedDetails
        this.socialMedia = gQLUserSocialMedia
        this.membership = gQLUserMembership
        this.badges = gQLUserBadges
    }
    /**
     * Compares property by property and returns false at the first mismatch, so the later
     * properties are not checked once one differs.
     */
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is MeUser) return false
        val tmp0 = typeName != other.typeName
        if(tmp0) return false
        val tmp1 = userBasic != other.userBasic
        if(tmp1) return false
        val tmp2 = userCurrent != other.userCurrent
        if(tmp2) return false
        val tmp3 = personalAndProfile != other.personalAndProfile
        if(tmp3) return false
        val tmp4 = extendedDetails != other.extendedDetails
        if(tmp4) return false
        val tmp5 = socialMedia != other.socialMedia
        if(tmp5) return false
        val tmp6 = membership != other.membership
        if(tmp6) return false
        val tmp7 = badges != other.badges
        if(tmp7) return false
        return true
    }
    /**
     * Starts from the type-name hash, then for each following property multiplies by 31 and adds
     * that property's hash, so a change in any of the eight properties usually changes the result.
     */
    override fun hashCode(): Int {
        var result = typeName.hashCode()
        result = 31 * result + (userBasic.hashCode())
        result = 31 * result + (userCurrent.hashCode())
        result = 31 * result + (personalAndProfile.hashCode())
        result = 31 * result + (extendedDetails.hashCode())
        result = 31 * result + (socialMedia.hashCode())
        result = 31 * result + (membership.hashCode())
        result = 31 * result + (badges.hashCode())
        return result
    }
    override fun toString(): String {
        // The text labels each value with its constructor parameter name, such as gQLUserBasic,
        // rather than the property name.
        val tmp8 = StringBuilder().append("Me(__typename=").append(typeName).append(", gQLUserBasic=").append(userBasic).append(", gQLUserCurrent=").append(userCurrent).append(", gQLUserPersonalAndProfile=").append(personalAndProfile).append(", gQLUserExtendedDetails=").append(extendedDetails).append(", gQLUserSocialMedia=").append(socialMedia).append(", gQLUserMembership=").append(membership).append(", gQLUserBadges=").append(badges).append(')').toString()
        return tmp8
    }
}
