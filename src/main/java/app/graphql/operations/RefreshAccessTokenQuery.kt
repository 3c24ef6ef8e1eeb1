/*
 * Describes the RefreshAccessToken query, which trades a client certificate value and a refresh
 * token for a new access token. Both variables are required strings written in serializeVariables.
 * The reply is decoded through Oauth2RefreshAccessTokenAdapter into RefreshAccessTokenData, using
 * the fields of the GQLAccessToken fragment. equals and hashCode use both strings, so only
 * requests with the same pair compare equal.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.Query
import app.graphql.adapter.Oauth2RefreshAccessTokenAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

class RefreshAccessTokenQuery(
    val clientCert: String,
    val refreshToken: String
) : Query<RefreshAccessTokenData> {
    override fun adapter(): ResponseAdapter<RefreshAccessTokenData> {
        return Adapters.objectAdapter(Oauth2RefreshAccessTokenAdapter, false)
    }

    override fun document(): String {
        // The GQLAccessToken fragment returns accessToken, expiresIn, refreshToken, scope and
        // tokenType, and these are all the reply contains for oauth2RefreshAccessToken.
        return "query RefreshAccessToken(\$clientCert: String!, \$refreshToken: String!) { oauth2RefreshAccessToken(clientCert: \$clientCert, refreshToken: \$refreshToken) { __typename ...GQLAccessToken } }  fragment GQLAccessToken on AccessToken { accessToken expiresIn refreshToken scope tokenType }"
    }

    override fun id(): String {
        return "87f614d0f46426eeea619bcd710a98a50276e112966abc004318eeb789d37995"
    }

    override fun name(): String {
        return "RefreshAccessToken"
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Both variables are declared String!, so both keys are always written, in the same order
        // as the document declares them.
        writer.name("clientCert")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, clientCert)
        writer.name("refreshToken")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, refreshToken)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RefreshAccessTokenQuery) return false

        if (clientCert != other.clientCert) return false
        if (refreshToken != other.refreshToken) return false

        return true
    }

    override fun hashCode(): Int {
        var result = clientCert.hashCode()
        // For example, hashes of 3 and 4 combine to 31 * 3 + 4 = 97.
        result = 31 * result + refreshToken.hashCode()
        return result
    }

    override fun toString(): String {
        return "RefreshAccessTokenQuery(clientCert=$clientCert, refreshToken=$refreshToken)"
    }


    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
