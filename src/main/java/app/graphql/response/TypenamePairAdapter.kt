/*
 * Reads a UserNode from one JSON object in three passes: first __typename, then the basic user
 * fields through UserBasicAdapter, then the follower data through FollowedByAdapter. The reader is
 * rewound before each fragment so that each one starts at the beginning of the object. toJson
 * writes the typename and then both fragments' fields into the same object, in that order.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter

object TypenamePairAdapter : Adapter<UserNode> {
    val TYPENAME_FIELDS = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserNode {
        var typename: String? = null
        while (true) {
            when (reader.selectName(TYPENAME_FIELDS)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // each fragment adapter reads the object from its start
        reader.rewind()
        val userBasic = UserBasicAdapter.readUserBasic(reader, customScalarAdapters)
        // Without this second rewind, FollowedByAdapter would begin where readUserBasic stopped
        // and could miss the fields placed before that point.
        reader.rewind()
        val userFollowers = FollowedByAdapter.fromJson(reader, customScalarAdapters)
        // typename!! throws when __typename was absent.
        return UserNode(
            typename = typename!!,
            userBasic = userBasic,
            userFollowers = userFollowers
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserNode) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        UserBasicAdapter.USER_BASIC_FIELDS
        UserBasicAdapter.writeUserBasic(writer, customScalarAdapters, value.userBasic)
        FollowedByAdapter.FOLLOWED_BY_RESPONSE_NAMES
        FollowedByAdapter.toJson(writer, customScalarAdapters, value.userFollowers)
    }
}
