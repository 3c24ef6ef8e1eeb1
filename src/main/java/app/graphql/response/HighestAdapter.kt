package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

object HighestAdapter : a_2<AggregateResult> {
    val RESPONSE_NAMES = listOf(
        "highest"
    )

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): AggregateResult {
        var highest: Double? = null
        while (true) {
            // Reading stops at the first index other than 0, so only "highest" is consumed and the
            // loop ends once O reports no further matching name.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> highest = c_2.g.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return AggregateResult(
            highest = highest
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: AggregateResult) {
        // Writes the "highest" key even when the value is null, using the same adapter that reads
        // it.
        writer.name("highest")
        c_2.g.toJson(writer, customScalarAdapters, value.highest)
    }
}
