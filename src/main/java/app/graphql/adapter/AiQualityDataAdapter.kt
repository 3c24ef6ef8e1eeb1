/*
 * Converts the top-level object holding getAiQualityDataV2 to and from JSON. Each list element
 * goes to PhotoAdapter6 through the Adapters.list, Adapters.nullable and Adapters.withNullable
 * wrappers. fromJson and toJson build the same wrapper chain, so both directions agree on the
 * element shape.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.AiQualityData2
import app.graphql.operations.GetAiQualityDataV2 as AiQualityNode

object AiQualityDataAdapter: Adapter<AiQualityData2> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AiQualityData2 {
        var _getAiQualityDataV2: List<AiQualityNode?>? = null
        while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Only index 0 is handled; any other selectName result leaves the loop.
                0 -> _getAiQualityDataV2 = Adapters.list(Adapters.nullable(Adapters.withNullable(PhotoAdapter6, true))).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The !! makes decoding fail with a NullPointerException when the response never carried
        // getAiQualityDataV2.
        return AiQualityData2(
            getAiQualityDataV2 = _getAiQualityDataV2!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AiQualityData2) {
        writer.name("getAiQualityDataV2")
        Adapters.list(Adapters.nullable(Adapters.withNullable(PhotoAdapter6, true))).toJson(writer, customScalarAdapters, value.getAiQualityDataV2)
    }

    val RESPONSE_NAMES: List<String> = listOf(
        "getAiQualityDataV2"
    )
}
