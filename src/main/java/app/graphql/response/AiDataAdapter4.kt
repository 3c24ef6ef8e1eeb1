/*
 * Turns a JSON object with result and status fields into an AiQualityScoreData2, reading each
 * value with its own type adapter. The sealed class holds no state, and all of the work happens in
 * the companion's readAiData.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.AiDataResultType
import com.ixnoto.core.graphql.type.AiDataStatusType
import com.ixnoto.core.graphql.type.adapter.AiDataResultType_ResponseAdapter
import com.ixnoto.core.graphql.type.adapter.AiDataStatusType_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters

sealed class AiDataAdapter4 : Adapter<AiQualityScoreData2> {
    companion object {
        val AI_DATA_FIELDS = listOf("result", "status")
        /**
         * Fields may arrive in either order, but both must appear: the !! on return throws if
         * either was never read.
         */
        fun readAiData(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AiQualityScoreData2 {
            var result: AiDataResultType? = null
            var status: AiDataStatusType? = null
            while (true) {
                when (reader.selectName(AI_DATA_FIELDS)) {
                    0 -> result = AiDataResultType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                    1 -> status = AiDataStatusType_ResponseAdapter.fromJson(reader, customScalarAdapters)

                    else -> break
                }
            }
            return AiQualityScoreData2(result = result!!, status = status!!)
        }
    }
}
