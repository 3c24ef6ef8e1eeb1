/*
 * Produces a ContentStream3 by reading __typename, rewinding to the start of the object, and
 * handing the whole object to ContentStreamItemAdapter.read. toJson writes __typename and then
 * lets ContentStreamItemAdapter.write add its keys to the same open object. As a result, the type
 * name and the stream item share one JSON object when reading and when writing.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("unused")
public object NestedObjectAdapter : Adapter<ContentStream3> {
    /**
     * Only __typename is matched here; every other key is read by ContentStreamItemAdapter after
     * the rewind.
     */
    public val FIELD_NAMES: List<String> = listOf(
        "__typename"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentStream3 {
        var typename: String? = null

        while(true) {
            when(reader.selectName(FIELD_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // return to the start of the object before the fragment reads it
        reader.rewind()
        val contentStream = ContentStreamItemAdapter.read(reader, customScalarAdapters)
        // typename!! runs after the item has been read, so a missing __typename throws
        // NullPointerException only once the whole object is parsed.
        return ContentStream3(typename!!, contentStream)
    }

    public override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: ContentStream3
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        ContentStreamItemAdapter.write(writer, customScalarAdapters, value.contentStream)
    }
}
