/*
 * Reads and writes TitleAiData2, an AI title result paired with its status. parse accepts result
 * and status in either order. result may be null or absent, while status must be present. write
 * always emits both names in fixed order, into an object that the caller has already opened and
 * must close.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.AiDataStatusType
import com.ixnoto.core.graphql.type.adapter.AiDataStatusType_ResponseAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class TitleAiDataAdapter : Adapter<TitleAiData2> {
    companion object {
        /**
         * Index 0 is result and index 1 is status, matching the when branches below.
         */
        val responseNames = listOf("result", "status")
        fun parse(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TitleAiData2 {
            var result: String? = null
            var status: AiDataStatusType? = null
            while (true) {
                when (reader.selectName(this.responseNames)) {
                    0 -> {
                        // A nullable adapter, so a JSON null for result is accepted and kept as
                        // null.
                        result = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    }
                    1 -> {
                        status = AiDataStatusType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                    }
                    else -> {
                        // Reached once selectName returns neither 0 nor 1. A missing status throws
                        // at !!, while a missing result stays null.
                        return TitleAiData2(
                                result = result,
                                status = status!!)
                    }
                }
            }
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TitleAiData2) {
            writer.name("result")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.result)
            writer.name("status")
            AiDataStatusType_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
        }
    }
}
