package app.graphql.adapter

import app.graphql.operations.GeneratePreviewContent
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

object ContentDataAdapter : a_2<GeneratePreviewContent> {
    /**
     * Only "content" is read; the loop ends on any other result from reader.O.
     */
    val RESPONSE_NAMES = listOf("content")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): GeneratePreviewContent {
        var _content: String? = null
        while (true) {
            when (reader.O(RESPONSE_NAMES)) {
                0 -> _content = c_2.f.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // content may stay null when the field is absent, and no check is made.
        return GeneratePreviewContent(
            content = _content
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: GeneratePreviewContent) {
        writer.a0("content")
        c_2.f.toJson(writer, customScalarAdapters, value.content)
    }
}
