/*
 * Maps a JSON object with "key" and "frequency" fields to an Aggregate and back. fromJson reads
 * key with stringAdapter2 and frequency with nullableDoubleAdapter from an object the caller has
 * opened. toJson writes both names in the order key, then frequency.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.Aggregate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object KeyFrequencyAdapter: Adapter<Aggregate> {
    val responseNames = listOf<String>(
        "key",
        "frequency"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Aggregate {

        var key: String? = null
        var frequency: Double? = null
        // Fields may arrive in either order. selectName returns 0 for "key" and 1 for "frequency"
        // by their place in responseNames, so reordering that list changes which branch reads
        // which value.
        loop@ while (true) {
            when(reader.selectName(responseNames)) {
                0 -> key = Adapters.stringAdapter2.fromJson(reader, customScalarAdapters)
                // nullableDoubleAdapter reads the frequency, for example 0.25. A missing value stays null.
                1 -> frequency = Adapters.nullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        return Aggregate(
            key = key,
            frequency = frequency,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Aggregate) {
        writer.name("key")
        Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.key)
        writer.name("frequency")
        Adapters.nullableDoubleAdapter.toJson(writer, customScalarAdapters, value.frequency)
    }

}
