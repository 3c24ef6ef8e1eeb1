/*
 * Reads and writes the data root of the token refresh operation, which is imported here under the
 * alias Oauth2RefreshAccessTokenData. Its single oauth2RefreshAccessToken field may be null.
 * Otherwise AccessTokenPayloadAdapter parses it inside obj with the flag true, which pairs with
 * that adapter's rewind and second pass over the same object.
 */
package app.graphql.adapter

import app.graphql.operations.Oauth2RefreshAccessToken
import app.graphql.operations.RefreshAccessTokenData as Oauth2RefreshAccessTokenData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.Adapters.nullable
import app.graphql.Adapters.obj

object Oauth2RefreshAccessTokenAdapter : Adapter<Oauth2RefreshAccessTokenData> {
    val RESPONSE_NAMES = listOf("oauth2RefreshAccessToken")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Oauth2RefreshAccessTokenData {
        // Stays null when the field is absent or is JSON null.
        var AccessTokenPayload: Oauth2RefreshAccessToken? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> AccessTokenPayload = nullable(obj(AccessTokenPayloadAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return Oauth2RefreshAccessTokenData(
            oauth2RefreshAccessToken = AccessTokenPayload
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Oauth2RefreshAccessTokenData) {
        writer.name("oauth2RefreshAccessToken")
        // The same adapter chain writes __typename and the token fields of a non-null payload, or
        // JSON null when there is no payload.
        nullable(obj(AccessTokenPayloadAdapter, true)).toJson(writer, customScalarAdapters, value.oauth2RefreshAccessToken)
    }
}
