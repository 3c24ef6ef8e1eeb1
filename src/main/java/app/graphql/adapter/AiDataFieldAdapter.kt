/*
 * Reads and writes the AiDataResponse wrapper, whose one key "aiData" holds an object that
 * AiDataAdapter decodes and encodes in both directions through forObject with true as its second
 * argument.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.forObject
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.AiDataFragment
import app.graphql.operations.AiDataResponse

object AiDataFieldAdapter : Adapter<AiDataResponse> {

    val RESPONSE_NAMES = listOf("aiData")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): AiDataResponse {
        var aiData: AiDataFragment? = null
        // The loop stops at the first selectName result other than 0, which marks that no listed
        // key is left in the object.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> aiData =
                    forObject(AiDataAdapter, true).fromJson(
                        reader,
                        customScalarAdapters
                    )

                else -> break
            }

        }
        // aiData is required: if the key never appeared, the !! throws rather than returning a
        // response with a missing value.
        return AiDataResponse(
            aiData!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AiDataResponse,
    ) {
        writer.name("aiData")
        forObject(AiDataAdapter, true).toJson(writer, customScalarAdapters, value.aiData)
    }
}
