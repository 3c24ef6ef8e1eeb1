/*
 * Query Data that wraps the nullable oauth2RefreshAccessToken result. It is equal to another
 * instance when that result matches, and a null result hashes to 0.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

class RefreshAccessTokenData(
  val oauth2RefreshAccessToken: Oauth2RefreshAccessTokenData?
) : Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RefreshAccessTokenData) return false
    if (oauth2RefreshAccessToken != other.oauth2RefreshAccessToken) return false
    return true
  }

  override fun hashCode(): Int {
    var hashCode = oauth2RefreshAccessToken?.hashCode() ?: 0
    return hashCode
  }

  override fun toString(): String = "Data(oauth2RefreshAccessToken=" + oauth2RefreshAccessToken +
      ")"
}
