/*
 * Reads a Comment3 in two passes. First it takes __typename, then after a rewind
 * CommentBasicAdapter.read reads the whole object again into the gQLCommentBasic part. toJson
 * writes __typename and passes the remaining fields to CommentBasicAdapter.write.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.Comment3
import app.graphql.response.CommentBasicAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotoFragmentAdapter : Adapter<Comment3> {
    private val RESPONSE_NAMES = listOf("__typename")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): Comment3 {
        var typename: String? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // The rewind lets the fragment read see __typename and the other fields from the start. It
        // requires a reader that can rewind.
        reader.rewind()
        val commentBasic = CommentBasicAdapter.read(reader, customScalarAdapters)
        // A missing __typename leaves typename null, so this line throws a NullPointerException
        // after the fragment has been read.
        return Comment3(typename!!, commentBasic)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Comment3
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        CommentBasicAdapter.write(writer, customScalarAdapters, value.gQLCommentBasic)
    }
}
