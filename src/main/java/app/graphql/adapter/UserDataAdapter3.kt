/*
 * Reads and writes a CommentData with the same two-pass steps as ProfileDataAdapter. It reads
 * __typename first, then calls reader.rewind(), then runs CommentBasicAdapter.read on the same
 * object. gQLCommentBasic holds what that call returns.
 */
package app.graphql.adapter

import app.graphql.operations.CommentData
import app.graphql.response.CommentBasicAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserDataAdapter3 : Adapter<CommentData> {
    /**
     * Listing only __typename means selectName skips the comment fields in the first loop; they
     * are read after the rewind.
     */
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommentData {
        var _typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // back to the start of the object so the fragment reads its own fields
        reader.rewind()
        // Must run after reader.rewind(), or fields before __typename would be missed.
        val commentBasic = CommentBasicAdapter.read(
            reader,
            customScalarAdapters
        )
        return CommentData(
            __typename = _typename!!,
            gQLCommentBasic = commentBasic
        )
    }

    /**
     * The output order is __typename followed by whatever CommentBasicAdapter.write emits,
     * regardless of the key order in the input. No object begin or end is written here.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CommentData) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        val _commentBasic = value.gQLCommentBasic
        CommentBasicAdapter.write(writer, customScalarAdapters, _commentBasic)
    }
}
