package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as x_2

public data class UserSocialMedia(
    val socialMedia: SocialMedia?,
) : x_2 {
  /**
   * Output carries the GQL prefix; socialMedia may print as null.
   */
  override fun toString(): String = "GQLUserSocialMedia(socialMedia=$socialMedia)"
}
