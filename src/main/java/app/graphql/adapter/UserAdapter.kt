/*
 * Reads and writes Oauth2AccessTokenFragment as one JSON object. "__typename" is taken first, then
 * the reader is rewound and AccessTokenAdapter.readAccessToken reads the token fields from the
 * start of the same object. Writing puts "__typename" first and then lets
 * AccessTokenAdapter.writeAccessToken add its fields. OAuthTokenDataAdapter reaches this adapter
 * through forObject with true.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.stringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.Oauth2AccessTokenFragment
import app.graphql.response.AccessTokenAdapter

object UserAdapter : Adapter<Oauth2AccessTokenFragment> {

    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): Oauth2AccessTokenFragment {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        reader.rewind()
        val gQLAccessToken = AccessTokenAdapter.readAccessToken(reader, customScalarAdapters)
        // A missing typename makes the !! throw, so a token object without "__typename" is
        // rejected.
        return Oauth2AccessTokenFragment(
            __typename!!,
            gQLAccessToken
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Oauth2AccessTokenFragment,
    ) {
        writer.name("__typename")
        stringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        AccessTokenAdapter.RESPONSE_NAMES
        AccessTokenAdapter.writeAccessToken(writer, customScalarAdapters, value.gQLAccessToken)
    }
}
