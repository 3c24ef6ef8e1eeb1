/*
 * Holds the five non-null token fields of a GraphQL fragment; toString prints every value under
 * the GQLAccessToken label.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment

data class AccessToken(
  val accessToken: String,
  val expiresIn: Int,
  val refreshToken: String,
  val scope: String,
  val tokenType: String
) : Fragment.Data {
  override fun toString(): String =
      "GQLAccessToken(accessToken=$accessToken, expiresIn=$expiresIn, refreshToken=$refreshToken, scope=$scope, tokenType=$tokenType)"
}
