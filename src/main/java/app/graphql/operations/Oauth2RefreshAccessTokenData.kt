/*
 * Wraps the refreshed access token together with its GraphQL type name; typename and accessToken
 * are read-only aliases for the underscore-prefixed fields.
 */
package app.graphql.operations

import app.graphql.response.AccessToken

data class Oauth2RefreshAccessTokenData(
    val __typename: String,
    val gQLAccessToken: AccessToken
) {
    val typename: String get() = __typename
    val accessToken: AccessToken get() = gQLAccessToken

    override fun toString(): String =
        "Oauth2RefreshAccessToken(__typename=${__typename}, gQLAccessToken=$gQLAccessToken)"
}
