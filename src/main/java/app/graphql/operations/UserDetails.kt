/*
 * Holds a user's identity fields from a response. legacyId and username are always set, while the
 * names and the GDPR acceptance timestamp may be null. The social media and personal-profile
 * fragments are carried whole, and toString prints them under the label User.
 */
package app.graphql.operations

import app.graphql.response.GQLUserPersonalAndProfile as UserPersonalAndProfile
import app.graphql.response.UserSocialMedia

data class UserDetails(
    val __typename: String,
    val firstName: String?,
    val lastName: String?,
    val legacyId: String,
    val gdprAcceptanceTimestamp: String?,
    val username: String,
    val gQLUserSocialMedia: UserSocialMedia,
    val gQLUserPersonalAndProfile: UserPersonalAndProfile,
) {
    /**
     * Shorter name for the gQLUserPersonalAndProfile fragment. The social media fragment has no
     * such alias.
     */
    val userProfile: UserPersonalAndProfile get() = gQLUserPersonalAndProfile

    override fun toString(): String {
        return "User(__typename=$__typename, firstName=$firstName, lastName=$lastName, legacyId=$legacyId, gdprAcceptanceTimestamp=$gdprAcceptanceTimestamp, username=$username, gQLUserSocialMedia=$gQLUserSocialMedia, gQLUserPersonalAndProfile=$gQLUserPersonalAndProfile)"
    }
}
