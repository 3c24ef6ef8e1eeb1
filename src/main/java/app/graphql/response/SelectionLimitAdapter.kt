/*
 * Reads and writes a selection-limit object holding limit, selectedCount and type as
 * SelectedRecord2. readSelectionLimit fills all three from whichever listed keys appear, and each
 * may be null. writeSelectionLimit writes them back in selectionKeys order.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("ktlint:standard:filename")
abstract class SelectionLimitAdapter : Adapter<SelectedRecord2> {

    companion object {

        /**
         * Key positions map to the read branches: limit is 0, selectedCount is 1 and type is 2.
         */
        @JvmField
        val selectionKeys: List<String> =
            listOf("limit", "selectedCount", "type")

        @JvmStatic
        fun readSelectionLimit(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): SelectedRecord2 {
            var limit: Int? = null
            var selectedCount: Int? = null
            var type: String? = null
            // For {"limit": 10, "selectedCount": 4}, the loop takes branches 0 and 1 and then
            // stops. The record therefore has limit 10, selectedCount 4 and type null.
            while (true) {
                when (reader.selectName(selectionKeys)) {
                    0 -> limit = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    1 -> selectedCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    2 -> type = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return SelectedRecord2(
                limit = limit,
                selectedCount = selectedCount,
                type = type
            )
        }

        /**
         * Emits name and value pairs only, so the enclosing object must already be open on the
         * writer.
         */
        fun writeSelectionLimit(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SelectedRecord2) {
            writer.name("limit")
            Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.limit)
            writer.name("selectedCount")
            Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.selectedCount)
            writer.name("type")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)
        }

    }
}
