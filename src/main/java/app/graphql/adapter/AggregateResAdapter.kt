/*
 * Converts the response object that holds a single "aggregateRes" field to and from
 * PhotosAggregationSearch, and hands the nested object to AggregationAdapter in both directions.
 * fromJson reads names until selectName returns anything other than 0. toJson always writes the
 * name, even when the value is null, through the same nullable wrapper that fromJson uses.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.AggregateRes
import app.graphql.operations.PhotosAggregationSearch

object AggregateResAdapter : Adapter<PhotosAggregationSearch> {
    /**
     * Order matters: selectName returns a position in this list, so branch 0 in fromJson means
     * "aggregateRes".
     */
    val RESPONSE_NAMES =
        listOf(
            "aggregateRes",
        )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotosAggregationSearch {
        // Stays null when the field is absent, and the result is built from it either way.
        var aggregateRes: AggregateRes? = null
        loop@ do {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 ->
                    aggregateRes =
                        Adapters.nullable(
                            Adapters.obj(
                                AggregationAdapter,
                                false,
                            ),
                        ).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        } while (true)
        return PhotosAggregationSearch(aggregateRes)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PhotosAggregationSearch,
    ) {
        writer.name("aggregateRes")
        Adapters.nullable(
            Adapters.obj(
                AggregationAdapter,
                false,
            ),
        ).toJson(writer, customScalarAdapters, value.aggregateRes)
    }
}
