/*
 * Pairs an OAuth2 access token response with its GraphQL typename; both values are required.
 */
package app.graphql.operations

import app.graphql.response.AccessToken as GQLAccessToken

data class Oauth2AccessTokenFragment(
        val __typename: String,
        val gQLAccessToken: GQLAccessToken
) {
    override fun toString(): String = "Oauth2AccessToken(__typename=$__typename, gQLAccessToken=$gQLAccessToken)"
}
