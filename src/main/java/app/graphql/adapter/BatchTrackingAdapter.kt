/*
 * Converts the batchTracking flag between GraphQL JSON and BatchTrackingData. fromJson reads one
 * field by its index in NAMES, and toJson writes that field back under the same name.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.BatchTrackingData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object BatchTrackingAdapter : Adapter<BatchTrackingData> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): BatchTrackingData {
        // This stays null until the field is read. The !! below requires the JSON to carry a
        // non-null batchTracking value, or the conversion throws.
        var batchTracking: Boolean? = null
        while (true) {
            // Index 0 is "batchTracking" in NAMES. The loop ends as soon as selectName returns
            // anything other than 0.
            when (reader.selectName(NAMES)) {
                0 -> batchTracking = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return BatchTrackingData(
            batchTracking!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: BatchTrackingData,
    ) {
        // Only the name and value are written; no beginObject or endObject call is made here.
        writer.name("batchTracking")
        Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.batchTracking)
    }

    val NAMES = listOf("batchTracking")
}
