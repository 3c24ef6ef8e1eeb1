package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters.StringAdapter
import app.graphql.CustomScalarAdapters
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter
import app.graphql.operations.ModelRelease
import app.graphql.response.ReleaseAdapter

/**
 * Reads __typename, then hands the remaining fields to ReleaseAdapter.
 */
object TypedResultAdapter : Adapter<ModelRelease> {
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
        // Skips the value at the current position before ReleaseAdapter reads.
        reader.skipValue()
        val modelRelease = ReleaseAdapter.read(reader, customScalarAdapters)
        // Throws when __typename never appeared.
        return ModelRelease(__typename!!, modelRelease)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ModelRelease,
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // This expression is evaluated only for its access and writes nothing.
        ReleaseAdapter.FIELD_NAMES
        ReleaseAdapter.write(writer, customScalarAdapters, value.modelRelease)
    }
}
