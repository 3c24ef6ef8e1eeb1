/*
 * Reads and writes a Judge by reading the same JSON object three times: once for __typename, once
 * through UserBasicAdapter and once through FollowedByAdapter. reader.rewind() between passes
 * sends each reader back to the object's first field. toJson writes the same three groups in that
 * order into one object, without opening or closing it.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.GQLUserBasic as UserBasic

/**
 * ContentPairAdapter reads/Writes a user object of GraphQL responses.
 */
object ContentPairAdapter : Adapter<Judge> {
    val TYPENAME_FIELDS = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Judge {
        var __typename: String? = null

        loop@ while (true) {
            when (reader.selectName(TYPENAME_FIELDS)) {
                0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Without this rewind, UserBasicAdapter would start where the __typename loop stopped and
        // could miss fields.
        reader.rewind()

        val user: UserBasic = UserBasicAdapter.readUserBasic(reader, customScalarAdapters)
        reader.rewind()

        val userFollowers: UserFollowers = FollowedByAdapter.fromJson(reader, customScalarAdapters)

        // __typename!! throws NullPointerException when the object had no __typename field.
        return Judge(
            __typename = __typename!!,
            gQLUserBasic = user,
            gQLUserFollowers = userFollowers
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Judge) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        UserBasicAdapter.writeUserBasic(writer, customScalarAdapters, value.user)

        FollowedByAdapter.toJson(writer, customScalarAdapters, value.gQLUserFollowers)
    }
}
