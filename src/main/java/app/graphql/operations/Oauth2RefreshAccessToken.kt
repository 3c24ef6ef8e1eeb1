package app.graphql.operations

import app.graphql.adapter.AccessToken

/**
 * Holds typename, accessToken, as read by AccessTokenPayloadAdapter.
 */
data class Oauth2RefreshAccessToken(
    val typename: String,
    val accessToken: AccessToken,
)
