package app.graphql.operations

/**
 * The refreshed token object (__typename and the access token fragment), under the name that
 * AccessTokenPayloadAdapter reads it by.
 */
typealias Oauth2RefreshAccessToken = Oauth2RefreshAccessTokenData
