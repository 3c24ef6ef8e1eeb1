/*
 * Reads a Comment4 by taking __typename in a first loop, rewinding, and letting
 * CommentBasicAdapter.read parse the comment fields from the start of the object. toJson writes
 * __typename and then whatever CommentBasicAdapter.write emits, with no nested object between
 * them. UserDataAdapter3 follows the same steps for CommentData.
 */
package app.graphql.adapter

import app.graphql.operations.Comment4
import app.graphql.response.CommentBasicAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ProfileDataAdapter : Adapter<Comment4> {
    /**
     * Only __typename is listed, so every other key is skipped in the first loop and left to
     * CommentBasicAdapter.
     */
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Comment4 {
        var _typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // back to the start of the object so the fragment reads its own fields
        reader.rewind()
        // Must follow reader.rewind(), otherwise the fields the loop already passed would be lost.
        val commentBasic = CommentBasicAdapter.read(
            reader,
            customScalarAdapters
        )
        // If __typename never appeared, the !! throws here, after CommentBasicAdapter.read has
        // already run.
        return Comment4(
            __typename = _typename!!,
            gQLCommentBasic = commentBasic
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Comment4) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        val _commentBasic = value.gQLCommentBasic
        CommentBasicAdapter.write(writer, customScalarAdapters, _commentBasic)
    }
}
