/*
 * Builds a ContentStream from one JSON object in two passes: first the __typename, then, after a
 * rewind, the content stream fragment read by ContentStreamItemAdapter. toJson writes the typename
 * and then lets ContentStreamItemAdapter.write add its fields to the same object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameAdapter2 : Adapter<ContentStream> {
    val TYPENAME_FIELDS = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentStream {
        var typename: String? = null
        while (true) {
            when (reader.selectName(TYPENAME_FIELDS)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // rewind so the fragment adapter reads the same object again
        reader.rewind()
        // The rewind must come first, or this reader would start where the typename loop stopped
        // and miss the fields before that point.
        val gQLContentStream = ContentStreamItemAdapter.read(reader, customScalarAdapters)
        // A missing __typename makes typename!! throw, but only after the fragment has already
        // been read.
        return ContentStream(
            __typename = typename!!,
            gQLContentStream = gQLContentStream
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentStream) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        ContentStreamItemAdapter.RESPONSE_NAMES
        ContentStreamItemAdapter.write(writer, customScalarAdapters, value.gQLContentStream)
    }
}
