package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters.NullableBooleanAdapter
import app.graphql.Adapters.StringAdapter
import app.graphql.CustomScalarAdapters
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter
import app.graphql.operations.FeaturedPhotographersData
import app.graphql.response.ConnectionAdapter7

/**
 * Reads __typename and enabled, then delegates the remaining fields to ConnectionAdapter7.
 */
object EnabledConnectionAdapter : Adapter<FeaturedPhotographersData> {
    val RESPONSE_NAMES =
        listOf(
            "__typename",
            "enabled",
        )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeaturedPhotographersData {
        var __typename: String? = null
        var enabled: Boolean? = null
        // Stops at the first name outside this list, which is where the connection fields begin.
        loop@ do {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> enabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        } while (true)
        // Skips the value at the current position before ConnectionAdapter7 reads the rest.
        reader.skipValue()
        val editorsChoice = ConnectionAdapter7.readConnection(reader, customScalarAdapters)
        // __typename is required; its absence throws here. A null enabled is allowed.
        return FeaturedPhotographersData(__typename!!, enabled, editorsChoice)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: FeaturedPhotographersData,
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        writer.name("enabled")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.enabled)
        // This expression is evaluated only for its access and has no effect on the output.
        ConnectionAdapter7.FIELD_NAMES
        ConnectionAdapter7.writeConnection(writer, customScalarAdapters, value.featuredPhotographerList)
    }
}
