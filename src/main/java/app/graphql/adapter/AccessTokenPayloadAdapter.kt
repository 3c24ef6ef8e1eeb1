/*
 * Reads and writes the oauth2RefreshAccessToken payload in two passes over one JSON object.
 * fromJson first takes __typename, then rewinds to the object's start and lets
 * AccessTokenAdapter.readAccessToken read the token fields from that same object. toJson writes
 * __typename and then hands the token fields to writeAccessToken, so both land in one object.
 */
package app.graphql.adapter

import app.graphql.operations.Oauth2RefreshAccessToken
import app.graphql.response.AccessTokenAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AccessTokenPayloadAdapter : Adapter<Oauth2RefreshAccessToken> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Oauth2RefreshAccessToken {
        var __typename: String? = null

        // Any name other than __typename ends this first pass; the token fields are left for the
        // second pass.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment adapter reads the same object again from its start
        reader.rewind()
        val accessToken = AccessTokenAdapter.readAccessToken(reader, customScalarAdapters)

        // A missing __typename makes !! throw NullPointerException.
        return Oauth2RefreshAccessToken(
            __typename = __typename!!,
            gQLAccessToken = accessToken
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Oauth2RefreshAccessToken) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        AccessTokenAdapter.writeAccessToken(writer, customScalarAdapters, value.accessToken)
    }
}
