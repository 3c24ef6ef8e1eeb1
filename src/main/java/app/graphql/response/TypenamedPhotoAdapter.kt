/*
 * Builds a Judge2 by reading __typename and then letting two other adapters each read the same
 * JSON object from its start. Writing emits __typename, then both adapters' fields, into one
 * object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenamedPhotoAdapter : Adapter<Judge2> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Judge2 {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Each rewind resets the reader to the start of the object, so readUserBasic and
        // FollowedByAdapter each see every key; without it, the next reader would start where the
        // previous one stopped.
        reader.rewind()
        val userBasic = UserBasicAdapter.readUserBasic(reader, customScalarAdapters)
        reader.rewind()
        val userFollowers = FollowedByAdapter.fromJson(reader, customScalarAdapters)

        // typename!! throws NullPointerException when __typename is absent.
        return Judge2(
            typename!!,
            userBasic,
            userFollowers
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Judge2) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        UserBasicAdapter.writeUserBasic(writer, customScalarAdapters, value.userBasic)
        FollowedByAdapter.toJson(writer, customScalarAdapters, value.userFollowers)
    }
}
