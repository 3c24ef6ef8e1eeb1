/*
 * Parses a Node by reading __typename and then reading the same JSON object twice more, as the
 * basic user fragment and as the followers fragment, rewinding before each. toJson reverses this
 * by writing __typename and both fragments' fields into one flat object, basic fields first.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.GQLUserBasic as UserBasic2

object TopicAdapter : Adapter<Node> {
    val typenameList: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Node {
        var typename: String? = null
        var userBasic: UserBasic2? = null
        var userFollowers: UserFollowers? = null

        while (true) {
            when (reader.selectName(typenameList)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Each fragment is read again from the start of the object.
        reader.rewind()
        userBasic = UserBasicAdapter.readUserBasic(reader, customScalarAdapters)
        // Needed because readUserBasic left the reader past the fields it consumed, and
        // FollowedByAdapter must see the object from its first field.
        reader.rewind()
        userFollowers = FollowedByAdapter.fromJson(reader, customScalarAdapters)

        // A missing __typename fails on !!, while both fragment results are passed through
        // unchanged.
        return Node(
            typename = typename!!,
            userBasic = userBasic,
            userFollowers = userFollowers
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Node) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        UserBasicAdapter.USER_BASIC_FIELDS
        UserBasicAdapter.writeUserBasic(writer, customScalarAdapters, value.userBasic)
        FollowedByAdapter.FOLLOWED_BY_RESPONSE_NAMES
        FollowedByAdapter.toJson(writer, customScalarAdapters, value.userFollowers)
    }
}
