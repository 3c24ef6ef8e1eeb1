/*
 * Reads and writes Node4, which combines a typename with a user-basic fragment and a followers
 * fragment taken from one JSON object. fromJson reads only __typename by name. It then rewinds the
 * reader and lets each fragment adapter scan the whole object again for its own fields. toJson
 * writes the typename and then each fragment's fields into the same already-open object, without
 * beginning a nested one.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotoCardAdapter : Adapter<Node4> {
    val responseNames = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Node4 {
        var typeName: String? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> {
                    typeName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                }
                else -> {
                    // Each rewind returns the reader to the start of the current object. Without
                    // it, the fragment reader would begin after the fields that the typename loop
                    // has already passed.
                    reader.rewind()
                    val gQLUserBasic = UserBasicAdapter.readUserBasic(reader, customScalarAdapters)
                    reader.rewind()
                    val gQLUserFollowers = FollowedByAdapter.fromJson(reader, customScalarAdapters)
                    // Only the typename is checked here; if __typename was absent, the !! throws.
                    return Node4(
                            __typename = typeName!!,
                            gQLUserBasic = gQLUserBasic,
                            gQLUserFollowers = gQLUserFollowers)
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Node4) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        UserBasicAdapter.writeUserBasic(writer, customScalarAdapters, value.gQLUserBasic)
        FollowedByAdapter.toJson(writer, customScalarAdapters, value.gQLUserFollowers)
    }
}
