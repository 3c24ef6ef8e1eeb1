package app.graphql.response

import com.ixnoto.core.graphql.type.AiDataResultType
import com.ixnoto.core.graphql.type.AiDataStatusType
import com.ixnoto.core.graphql.type.adapter.AiDataResultType_ResponseAdapter
import com.ixnoto.core.graphql.type.adapter.AiDataStatusType_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public sealed class CopyrightAiDataAdapter : Adapter<CopyrightAiData2> {
    public companion object {
        /**
         * selectName returns a position in this list, so 0 means result and 1 means status;
         * reordering it would swap the when branches.
         */
        public val keys: List<String> = listOf("result", "status")

        public fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CopyrightAiData2 {
            var result: AiDataResultType? = null
            var status: AiDataStatusType? = null
            while (true) {
                when (reader.selectName(keys)) {
                    0 -> result = AiDataResultType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                    1 -> status = AiDataStatusType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Both fields are required; a response missing either one fails here with a
            // NullPointerException from the !! operator.
            return CopyrightAiData2(
                result = result!!,
                status = status!!,
            )
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CopyrightAiData2) {
            writer.name("result")
            AiDataResultType_ResponseAdapter.toJson(writer, customScalarAdapters, value.result)
            writer.name("status")
            AiDataStatusType_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
        }
    }
}
