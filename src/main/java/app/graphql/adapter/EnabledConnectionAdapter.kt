/*
 * Reads and writes FeaturedPhotographersData, which combines the object's own __typename and
 * enabled fields with a fragment that ConnectionAdapter7 parses from the same JSON object.
 * fromJson first scans for the two listed names, then rewinds and lets
 * ConnectionAdapter7.readConnection read the object again from its start. toJson writes the two
 * names and then lets ConnectionAdapter7.writeConnection add its fields through the same writer.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.NullableBooleanAdapter
import app.graphql.Adapters.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.FeaturedPhotographersData
import app.graphql.response.ConnectionAdapter7

object EnabledConnectionAdapter : Adapter<FeaturedPhotographersData> {
    /**
     * Only these two names are matched here, and the other names the object carries are left for
     * ConnectionAdapter7 after the rewind.
     */
    val RESPONSE_NAMES =
        listOf(
            "__typename",
            "enabled",
        )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeaturedPhotographersData {
        var __typename: String? = null
        var enabled: Boolean? = null
        loop@ do {
            when (reader.selectName(RESPONSE_NAMES)) {
                // __typename is required: if it never appears, the !! in the return throws a
                // NullPointerException. enabled may stay null.
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> enabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        } while (true)
        // Rewinds so that the fragment reader sees the whole object again.
        reader.rewind()
        // This becomes the third constructor argument, and toJson writes it back from
        // value.gQLFeaturedPhotographerList.
        val editorsChoice = ConnectionAdapter7.readConnection(reader, customScalarAdapters)
        return FeaturedPhotographersData(__typename!!, enabled, editorsChoice)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: FeaturedPhotographersData,
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        writer.name("enabled")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.enabled)
        ConnectionAdapter7.FIELD_NAMES
        // Writes the fragment part after __typename and enabled, using the same writer.
        ConnectionAdapter7.writeConnection(writer, customScalarAdapters, value.gQLFeaturedPhotographerList)
    }
}
