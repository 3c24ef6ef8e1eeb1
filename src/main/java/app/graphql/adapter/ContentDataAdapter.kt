/*
 * Reads and writes the optional content string of a GeneratePreviewContent. toJson always emits
 * the content name before passing the value to the nullable string adapter.
 */
package app.graphql.adapter

import app.graphql.operations.GeneratePreviewContent
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ContentDataAdapter : Adapter<GeneratePreviewContent> {
    val RESPONSE_NAMES = listOf("content")

    /**
     * If the object has no content key, or its value is null, the result has content = null.
     * Unknown keys are skipped until selectName returns -1.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GeneratePreviewContent {
        var _content: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _content = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return GeneratePreviewContent(
            content = _content
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GeneratePreviewContent) {
        writer.name("content")
        Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.content)
    }
}
