/*
 * Reads and writes an Uploader by reading the same JSON object three times: for __typename,
 * through UserBasicAdapter.readUserBasic and through FollowedByAdapter. reader.rewind() is called
 * before each later pass so that pass starts at the first field. toJson writes the three groups in
 * that order without opening or closing the object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.GQLUserBasic as UserBasic

/**
 * UploaderAdapter reads/Writes a user object of GraphQL responses.
 */
object UploaderAdapter : Adapter<Uploader> {
    val TYPENAME_FIELDS = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Uploader {
        var __typename: String? = null

        loop@ while (true) {
            when (reader.selectName(TYPENAME_FIELDS)) {
                0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // This rewind lets readUserBasic see every field, not just those after where the
        // __typename loop stopped.
        reader.rewind()

        val user: UserBasic = UserBasicAdapter.readUserBasic(reader, customScalarAdapters)
        // Sends the reader back to the first field again, so FollowedByAdapter scans the whole
        // object whatever position readUserBasic stopped at.
        reader.rewind()

        val userFollowers: UserFollowers = FollowedByAdapter.fromJson(reader, customScalarAdapters)

        // __typename!! throws NullPointerException when no __typename was present.
        return Uploader(
            __typename = __typename!!,
            gQLUserBasic = user,
            gQLUserFollowers = userFollowers
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Uploader) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        UserBasicAdapter.writeUserBasic(writer, customScalarAdapters, value.gQLUserBasic)

        FollowedByAdapter.toJson(writer, customScalarAdapters, value.gQLUserFollowers)
    }
}
