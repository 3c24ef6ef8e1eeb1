/*
 * Converts between JSON and AggregateResult, whose only field is highest; fromJson reads matching
 * names until one doesn't match, and toJson writes that single field back.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object HighestAdapter : Adapter<AggregateResult> {
    val RESPONSE_NAMES = listOf(
        "highest"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AggregateResult {
        var highest: Double? = null
        // The loop ends as soon as selectName returns anything other than 0; if highest never
        // appears, the result is AggregateResult(highest = null).
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> highest = Adapters.NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return AggregateResult(
            highest = highest
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AggregateResult) {
        // The name is written before its value, the same single name that fromJson accepts.
        writer.name("highest")
        Adapters.NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.highest)
    }
}
