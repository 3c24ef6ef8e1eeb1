/*
 * Fragment data wrapping an optional SocialMedia, printed under the GQLUserSocialMedia label.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment

public data class UserSocialMedia(
    val socialMedia: SocialMedia?,
) : Fragment.Data {
  override fun toString(): String = "GQLUserSocialMedia(socialMedia=$socialMedia)"
}
