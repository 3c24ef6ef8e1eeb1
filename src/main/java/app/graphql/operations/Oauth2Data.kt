/*
 * Query data carrying the OAuth2 access token fragment, which may be null.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

data class Oauth2Data(
        val oauth2AccessToken: Oauth2AccessTokenFragment?
) : Data {
    override fun toString(): String = "Data(oauth2AccessToken=$oauth2AccessToken)"
}
