/*
 * Maps Oauth2Data, whose single key "oauth2AccessToken" holds an optional token object, to and
 * from JSON. The nested object goes through UserAdapter, wrapped in forObject with true and then
 * nullable, in both directions. UserAdapter in turn reads the typename and hands the token fields
 * to AccessTokenAdapter.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import app.graphql.Adapters.forObject
import app.graphql.Adapters.nullable
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.Oauth2AccessTokenFragment
import app.graphql.operations.Oauth2Data

object OAuthTokenDataAdapter : Adapter<Oauth2Data> {

    val RESPONSE_NAMES = listOf("oauth2AccessToken")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): Oauth2Data {
        var oauth2AccessToken : Oauth2AccessTokenFragment? =null

        while (true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                0 -> {
                    oauth2AccessToken = nullable(Adapters.forObject(UserAdapter, true)).fromJson(reader, customScalarAdapters)
                }
                else -> break
            }
        }

        // A missing or null "oauth2AccessToken" yields an Oauth2Data holding null, not an
        // exception.
        return Oauth2Data(
            oauth2AccessToken
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Oauth2Data
    ) {
        writer.name("oauth2AccessToken")
        nullable(forObject(UserAdapter, true)).toJson(writer, customScalarAdapters, value.oauth2AccessToken)
    }
}
