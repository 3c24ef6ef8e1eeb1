/*
 * Builds a GraphQL query that trades a client certificate string, a username and a password for an
 * OAuth2 access token. Apollo takes the query text from document(), writes the three values
 * through serializeVariables, and decodes the reply into Oauth2Data through the adapter from
 * adapter().
 */
package app.graphql.operations

import app.graphql.adapter.OAuthTokenDataAdapter
import com.apollographql.apollo3.api.Query
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

data class AccessTokenQuery(
    val clientCert: String,
    val username: String,
    val password: String
) : Query<Oauth2Data> {
    override fun adapter(): Adapter<Oauth2Data> {
        // OAuthTokenDataAdapter reads the result, whose fields are those in the GQLAccessToken
        // fragment: accessToken, expiresIn, refreshToken, scope and tokenType.
        return Adapters.obj(OAuthTokenDataAdapter, false)
    }

    override fun document(): String = "query AccessToken(\$clientCert: String!, \$username: String!, \$password: String!) { oauth2AccessToken(clientCert: \$clientCert, username: \$username, password: \$password) { __typename ...GQLAccessToken } }  fragment GQLAccessToken on AccessToken { accessToken expiresIn refreshToken scope tokenType }"

    /**
     * Each variable is written as its name followed by its string value. All three are declared
     * String! in document(), so none of them is ever skipped.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("clientCert")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, clientCert)
        writer.name("username")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, username)
        writer.name("password")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, password)
    }

    override fun id(): String = "e7a14eea00214d7d987f4c4883b3b9a66fcb50bf99f3d00e833e3f76ab0d1e73"

    override fun name(): String = "AccessToken"

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
