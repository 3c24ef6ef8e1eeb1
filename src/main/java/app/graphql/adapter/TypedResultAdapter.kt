/*
 * Builds ModelRelease from an object's __typename plus the release fields that ReleaseAdapter
 * reads from the same object after a rewind. toJson reverses this: it writes __typename and then
 * lets ReleaseAdapter.write add its fields through the same writer.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.ModelRelease
import app.graphql.response.ReleaseAdapter

object TypedResultAdapter : Adapter<ModelRelease> {
    /**
     * Only __typename is matched here, and the release fields are left for ReleaseAdapter after
     * the rewind.
     */
    val RESPONSE_NAMES =
        listOf(
            "__typename",
        )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ModelRelease {
        var __typename: String? = null
        loop@ do {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        } while (true)
        // Rewinds so that the fragment reader sees the whole object again.
        reader.rewind()
        val modelRelease = ReleaseAdapter.read(reader, customScalarAdapters)
        // Throws a NullPointerException when __typename was not among the object's names. By then,
        // ReleaseAdapter has already read the object.
        return ModelRelease(__typename!!, modelRelease)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ModelRelease,
    ) {
        writer.name("__typename")
        // The model property is named typename, while the JSON name stays __typename.
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        ReleaseAdapter.FIELD_NAMES
        ReleaseAdapter.write(writer, customScalarAdapters, value.modelRelease)
    }
}
