/*
 * Converts ContentStream2 to and from one JSON object: the loop reads only __typename, the reader
 * is rewound, and ContentStreamItemAdapter.read parses the whole object again into contentStream.
 * toJson writes __typename and then calls ContentStreamItemAdapter.write, with no name written in
 * between.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ContentTypenameAdapter : Adapter<ContentStream2> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentStream2 {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        reader.rewind()
        val contentStream = ContentStreamItemAdapter.read(reader, customScalarAdapters)
        // typename!! throws NullPointerException when the object had no __typename field.
        return ContentStream2(
            typename = typename!!,
            contentStream = contentStream
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ContentStream2
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)

        ContentStreamItemAdapter.write(
            writer,
            customScalarAdapters,
            value.contentStream
        )
    }
}
