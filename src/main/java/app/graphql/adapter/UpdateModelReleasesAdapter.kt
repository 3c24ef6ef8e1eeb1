package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.booleanAdapter
import app.graphql.Adapters.nullableBooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.UpdateModelReleasesData

/**
 * Holds the Boolean result of the "updateModelReleases" mutation.
 */
object UpdateModelReleasesAdapter : Adapter<UpdateModelReleasesData> {

    val RESPONSE_NAMES = listOf("updateModelReleases")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): UpdateModelReleasesData {
        var updateModelReleases : Boolean? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // nullableBooleanAdapter accepts a JSON null, so this field may be null on read.
                0 -> updateModelReleases = nullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Stays null when the key is missing from the response or its value is null.
        return UpdateModelReleasesData(
            updateModelReleases
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: UpdateModelReleasesData
    ) {
        writer.name("updateModelReleases")
        // value.updateModelReleases may be null, yet it is written through the non-null
        // booleanAdapter.
        nullableBooleanAdapter.toJson(writer, customScalarAdapters, value.updateModelReleases)
    }
}
