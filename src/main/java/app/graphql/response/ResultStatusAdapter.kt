/*
 * Converts an AI keyword result object into KeyWordsAiData through the companion's read and write.
 * read collects an optional list of possibly-null strings under result and a required status enum,
 * in any key order. write emits result then status into the caller's open object. It passes the
 * list through the same nullable list adapter chain used for reading, so both directions agree on
 * its shape.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.AiDataStatusType
import com.ixnoto.core.graphql.type.adapter.AiDataStatusType_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("unused")
public abstract class ResultStatusAdapter : Adapter<KeyWordsAiData> {
    public companion object {
        public val FIELD_NAMES: List<String> = listOf(
            "result",
            "status"
        )
        /**
         * Returns the same FIELD_NAMES list under a second name, not a copy.
         */
        val fieldNames get() = FIELD_NAMES

        public fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): KeyWordsAiData {
            var result: List<String?>? = null
            var status: AiDataStatusType? = null
            while (true) {
                when (reader.selectName(FIELD_NAMES)) {
                    // The declared type List<String?>? lets result be absent, null, or hold null
                    // entries, and the adapter chain is built to match that shape.
                    0 -> result =
                        Adapters.nullable(Adapters.list(Adapters.NullableStringAdapter)).fromJson(reader,
                                customScalarAdapters)
                    1 -> status = AiDataStatusType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Only status is enforced: a missing status throws NullPointerException, while a
            // missing result simply stays null.
            return KeyWordsAiData(
                result = result,
                status = status!!,
            )
        }

        public fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: KeyWordsAiData) {
            writer.name("result")
            Adapters.nullable(Adapters.list(Adapters.NullableStringAdapter)).toJson(writer, customScalarAdapters,
                    value.result)
            writer.name("status")
            AiDataStatusType_ResponseAdapter.toJson(writer, customScalarAdapters,
                    value.status)
        }
    }
}
