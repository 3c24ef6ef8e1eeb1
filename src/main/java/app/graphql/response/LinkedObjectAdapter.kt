/*
 * Produces a Cover by reading the same JSON object twice: first only __typename, then, after
 * reader.rewind(), the whole object through PhotoAdapter2.readPhoto. toJson mirrors this by
 * writing __typename and then letting PhotoAdapter2.writePhoto add its keys to the same open
 * object, so the type name and the photo fields share one object in both directions.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("unused")
public object LinkedObjectAdapter : Adapter<Cover> {
    /**
     * Only __typename is matched here; the remaining keys are parsed by PhotoAdapter2 after the
     * rewind.
     */
    public val FIELD_NAMES: List<String> = listOf(
        "__typename"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Cover {
        var typename: String? = null

        while(true) {
            when(reader.selectName(FIELD_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // return to the start of the object before the fragment reads it
        reader.rewind()
        val photo = PhotoAdapter2.readPhoto(reader, customScalarAdapters)
        // typename!! is checked only after the photo has been read, so a missing __typename throws
        // NullPointerException after the full object is parsed.
        return Cover(typename!!, photo)
    }

    public override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: Cover
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        PhotoAdapter2.writePhoto(writer, customScalarAdapters, value.photo)
    }
}
