package app.graphql.operations

import app.graphql.adapter.OAuthTokenDataAdapter

data class AccessTokenQuery(
    val clientCert: String,
    val username: String,
    val password: String
) : app.graphql.H_2 {
    override fun a(): P.e_2 {
        return u1.c_2.c(OAuthTokenDataAdapter, false)
    }

    /**
     * All three variables are declared non-null String!, so each must always be sent. The token
     * fields are selected through the GQLAccessToken fragment.
     */
    override fun b(): String = "query AccessToken(\$clientCert: String!, \$username: String!, \$password: String!) { oauth2AccessToken(clientCert: \$clientCert, username: \$username, password: \$password) { __typename ...GQLAccessToken } }  fragment GQLAccessToken on AccessToken { accessToken expiresIn refreshToken scope tokenType }"

    /**
     * Each key written here must match a variable name in the query text above. All three are
     * always written, in declaration order.
     */
    override fun c(writer: y1.e_2, customScalarAdapters: u1.n_2) {
        writer.a0("clientCert")
        u1.c_2.a.toJson(writer, customScalarAdapters, clientCert)
        writer.a0("username")
        u1.c_2.a.toJson(writer, customScalarAdapters, username)
        writer.a0("password")
        u1.c_2.a.toJson(writer, customScalarAdapters, password)
    }

    override fun id(): String = "e7a14eea00214d7d987f4c4883b3b9a66fcb50bf99f3d00e833e3f76ab0d1e73"

    override fun name(): String = "AccessToken"
}
