package app.graphql.adapter

import app.graphql.operations.CommentData
import app.graphql.response.CommentBasicAdapter
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

object UserDataAdapter3 : a_2<CommentData> {
    /**
     * The first pass captures only __typename before rewinding for CommentBasicAdapter.
     */
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): CommentData {
        var _typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _typename = c_2.a.fromJson(reader, customScalarAdapters)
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

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: CommentData) {
        writer.name("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.__typename)
        val _commentBasic = value.gQLCommentBasic
        CommentBasicAdapter.write(writer, customScalarAdapters, _commentBasic)
    }
}
